package mapping

import android.content.Context
import app.crashreport.ActivityReportResult
import app.crashreport.ReportPayload

/**
 * Turns what a report call gave, a payload or an exception, into its result for the activity.
 */
class ExceptionMapper {
    fun map(result: ReportPayload, context: Context) =
        ActivityReportResult(context.javaClass.name, true, result.toJson())

    fun map(exception: Exception, context: Context) =
        ActivityReportResult(context.javaClass.name, false, exception.toString())
}
