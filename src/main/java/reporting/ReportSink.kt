package reporting

import android.content.Context

/**
 * Where crash reports go: set up by a request, fed logged lines, and holding the last state.
 */
interface ReportSink<T> {
    fun initialize(context: Context?, request: ReportRequest): T

    fun log(context: Context, level: Int, domain: String, message: String)

    fun getLastState(): T

    fun setLastState(state: T)
}
