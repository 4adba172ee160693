/*
 * Checks CrashReporter against the stub server: initialization and the last state, then every
 * report call once with the server up and once with it stopped.
 */
import android.util.Log
import app.crashreport.CrashReporter
import com.mistplay.hex.view.activity.RenleZa
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.ReportRequest
import timing.DelayProvider

@RunWith(RobolectricTestRunner::class)
class CrashReporterTest : ServerTest() {
    @Test
    fun initializeMakesItReadyAndNullClearsTheLastState() {
        val state = CrashReporter.initialize(context, ReportRequest("Hex"))
        assertTrue(CrashReporter.isReady(context))
        // The state that initialize returns is also the last state until something replaces it.
        assertEquals(state, CrashReporter.getLastState())
        CrashReporter.setLastState(null)
        assertNull(CrashReporter.getLastState())
    }

    @Test
    fun eachCallReachesTheServer() = runBlocking {
        val activity = start()
        CrashReporter.log(activity, Log.WARN, "hex", "a logged line")
        val started = System.currentTimeMillis()
        val results = listOf(
            CrashReporter.reportActivity(activity),
            CrashReporter.uploadPending(activity),
            CrashReporter.retryWithDelay(activity) { 300 },
            CrashReporter.sendActivityReport(activity),
        )
        // retryWithDelay waits the 300 ms its provider gives, so the four calls together take at
        // least that long.
        assertTrue(System.currentTimeMillis() - started >= 300)
        assertTrue(results.all { it.success && it.activity == RenleZa::class.java.name })
        assertEquals(4, server.reports.size)
        // Each of the four calls sends one report carrying the activity's class name and the
        // logged line.
        assertTrue(server.reports.all { RenleZa::class.java.name in it && "a logged line" in it })
        val collected = CrashReporter.collectActivityData(activity)
        assertTrue(collected.success)
        // collectActivityData succeeds without sending, so the count stays at four.
        assertEquals(4, server.reports.size)
        assertTrue("a logged line" in CrashReporter.getLastState()!!.lines.last())
    }

    @Test
    fun failuresComeBackAsResults() = runBlocking {
        val activity = start()
        // With the server down each call's connection fails, and the test expects failed results
        // rather than thrown exceptions.
        server.stop()
        val results = listOf(
            CrashReporter.reportActivity(activity),
            CrashReporter.uploadPending(activity),
            CrashReporter.retryWithDelay(activity) { 0 },
            CrashReporter.sendActivityReport(activity),
            CrashReporter.retryWithDelay(activity, DelayProvider { throw IllegalStateException("no delay") }),
        )
        assertTrue(results.none { it.success })
        // A provider that throws still yields a result, whose detail carries the exception's
        // message.
        assertTrue("no delay" in results.last().detail)
    }
}
