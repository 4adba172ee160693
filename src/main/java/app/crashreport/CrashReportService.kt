/*
 * Keeps process-wide crash-report state and posts reports as JSON. initialize stores the request
 * and snapshots the lines logged so far into the first payload, which becomes the last state,
 * while log appends lines that later payloads copy. State, bound to a context, sends payloads by
 * POST to the report_url resource on the IO dispatcher, and its sendCrashReport records each sent
 * payload as the last state. isReady turns true only after initialize.
 */
package app.crashreport

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import reporting.ReportRequest
import uploading.Uploader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Holds the reporting request, the logged lines and the last state, and uploads reports by HTTP
 * POST.
 */
object CrashReportService {
    var request: ReportRequest? = null
        private set
    val lines = mutableListOf<String>()
    var lastState: ReportPayload? = null

    fun initialize(context: Context?, request: ReportRequest): ReportPayload {
        this.request = request
        // The lines are copied, so lines logged afterwards do not change this payload.
        return ReportPayload(request.app, context?.javaClass?.name, lines.toList()).also { lastState = it }
    }

    fun log(context: Context, level: Int, domain: String, message: String) {
        lines += "$level $domain: $message"
    }

    fun isReady(context: Context): Boolean = request != null

    fun getState(context: Context) = State(context)

    class State(private val context: Context) {
        suspend fun send(payload: ReportPayload): ReportPayload = send(payload, Uploader().generateURL(context))

        suspend fun send(payload: ReportPayload, url: String): ReportPayload = withContext(Dispatchers.IO) {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(payload.toJson().toByteArray()) }
                // Any status outside 200–299 fails: 204 / 100 is 2 and passes, 404 / 100 is 4 and
                // throws, and the payload comes back only on success.
                if (connection.responseCode / 100 != 2) throw IOException("HTTP ${connection.responseCode}")
                payload
            } finally {
                connection.disconnect()
            }
        }

        suspend fun sendWithDelay(delay: Long): ReportPayload {
            delay(delay)
            return send(Uploader().generate(context))
        }

        /**
         * Collects the payload as the last state and sends nothing.
         */
        fun initCrashReport(payload: ReportPayload): ReportPayload = payload.also { lastState = it }

        suspend fun sendCrashReport(payload: ReportPayload): ReportPayload = send(payload).also { lastState = it }
    }
}
