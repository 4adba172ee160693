package uploading

import android.content.Context
import app.crashreport.CrashReportService
import app.crashreport.ReportPayload
import com.mistplay.hex.R

class Uploader {
    /**
     * The report of the given context: the app that initialized reporting, the context's class
     * and every line logged so far.
     */
    fun generate(context: Context): ReportPayload =
        ReportPayload(CrashReportService.request?.app, context.javaClass.name, CrashReportService.lines.toList())

    fun generateURL(context: Context): String = context.getString(R.string.report_url)
}
