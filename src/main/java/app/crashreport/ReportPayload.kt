package app.crashreport

import org.json.JSONArray
import org.json.JSONObject

data class ReportPayload(
    val app: String?,
    val activity: String?,
    val lines: List<String>,
) {
    fun toJson(): String =
        JSONObject().put("app", app).put("activity", activity).put("lines", JSONArray(lines)).toString()
}

/**
 * A report call's outcome for an activity: what was reported, or why it failed.
 */
data class ActivityReportResult(
    val activity: String,
    val success: Boolean,
    val detail: String,
)
