/*
 * Acts as a single report sink that hands setup, logging, readiness checks and last-state storage
 * straight to CrashReportService. Each suspend method follows one pattern: get the service state
 * for a context, call one send or init method on it with data from a new Uploader or a
 * DelayProvider, then pass the outcome to the shared mapper. A thrown Exception becomes a mapped
 * ActivityReportResult instead.
 */
package app.crashreport

import android.content.Context
import com.mistplay.hex.view.activity.RenleZa
import reporting.ReportRequest
import reporting.ReportSink
import timing.DelayProvider
import mapping.ExceptionMapper
import uploading.Uploader

object CrashReporter : ReportSink<ReportPayload?> {

    /**
     * Shared by every suspend method below, for both normal results and caught exceptions.
     */
    val resultMapper = ExceptionMapper()

    override fun initialize(context: Context?, request: ReportRequest): ReportPayload {
        // A null context is passed on to the service unchanged.
        return CrashReportService.initialize(context, request)
    }

    override fun log(context: Context, level: Int, domain: String, message: String) {
        CrashReportService.log(context, level, domain, message)
    }

    override fun getLastState(): ReportPayload?
        = CrashReportService.lastState

    /**
     * Writes the same service field that getLastState reads, so the value set here is the one read
     * back next.
     */
    override fun setLastState(state: ReportPayload?) {
        CrashReportService.lastState = state
    }

    fun isReady(context: Context): Boolean {
        return CrashReportService.isReady(context)
    }

    // Any failure along the way is turned into a result by the mapper instead of being thrown.
    suspend fun reportActivity(activity: RenleZa): ActivityReportResult {
        return try {
            resultMapper.map(
                result = CrashReportService.getState(activity)
                    .send(Uploader().generate(activity)),
                context = activity
            )
        } catch (e: Exception) {
            resultMapper.map(e, activity)
        }
    }

    suspend fun uploadPending(context: Context): ActivityReportResult {
        return try {
            // Two separate Uploader instances are created: one supplies the payload and the other
            // the URL.
            resultMapper.map(
                result = CrashReportService.getState(context)
                    .send(Uploader().generate(context), Uploader().generateURL(context)),
                context = context
            )
        } catch (e: Exception) {
            resultMapper.map(e, context)
        }
    }

    suspend fun retryWithDelay(context: Context, delay: DelayProvider
    ): ActivityReportResult {
        return try {
            // The delay is generated before sendWithDelay runs, so a failure in generate is also
            // caught and mapped.
            resultMapper.map(
                result = CrashReportService.getState(context)
                    .sendWithDelay(delay.generate()),
                context = context
            )
        } catch (e: Exception) {
            resultMapper.map(e, context)
        }
    }

    suspend fun collectActivityData(activity: RenleZa): ActivityReportResult {
        return try {
            // Differs from reportActivity only in calling initCrashReport on the state.
            resultMapper.map(
                result = CrashReportService.getState(activity)
                    .initCrashReport(Uploader().generate(activity)),
                context = activity
            )
        } catch (e: Exception) {
            resultMapper.map(e, activity)
        }
    }

    suspend fun sendActivityReport(activity: RenleZa): ActivityReportResult {
        return try {
            // Uses sendCrashReport rather than send.
            resultMapper.map(
                result = CrashReportService.getState(activity)
                    .sendCrashReport(Uploader().generate(activity)),
                context = activity
            )
        } catch (e: Exception) {
            resultMapper.map(e, activity)
        }
    }
}
