/*
 * Drives RenleZa under Robolectric against the stub server: start-up wiring and state restoration,
 * back presses, the shown user, fetch and refresh errors, published users, the close handler,
 * launch callbacks and the start error dialog. Each test starts the activity, runs the main looper
 * with waitFor until the sheet or a dialog shows, and reads the sheet through its semantics texts.
 */
import android.app.Activity
import android.os.Bundle
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import api.ApiError
import com.mistplay.hex.R
import com.mistplay.hex.model.models.User
import com.mistplay.hex.view.activity.RenleZa
import errors.ErrorMessages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import repository.UserRepository
import typography.TypographyFonts

/**
 * A view model that records being cleared, to check that the activity destroys its store on
 * recreation.
 */
class Probe : ViewModel() {
    var cleared = false

    override fun onCleared() {
        cleared = true
    }
}

/** Makes the platform's back press throw, as it can after the state is saved. */
@Implements(Activity::class)
class ThrowingBack : ShadowActivity() {
    @Implementation
    override fun onBackPressed() {
        // Throws with whatever message the test set last, so one shadow covers both cases.
        throw IllegalStateException(message)
    }

    companion object {
        var message = ""
    }
}

@RunWith(RobolectricTestRunner::class)
class RenleZaTest : ServerTest() {
    /**
     * The message of the newest alert dialog, or null when none has shown.
     */
    private fun dialogMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun startsWithFontsOwnersLifecycleAndSavedState() {
        // Cleared first, so the check below proves onCreate loaded the fonts.
        TypographyFonts.medium = null
        val controller = Robolectric.buildActivity(RenleZa::class.java).setup()
        val activity = controller.get()
        assertTrue(TypographyFonts.medium != null)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val decor = activity.window.decorView
        // The decor view must name the activity as each owner, since Compose views added to the
        // content find their lifecycle, view models, saved state and back dispatcher there.
        assertSame(activity, decor.findViewTreeLifecycleOwner())
        assertSame(activity, decor.findViewTreeViewModelStoreOwner())
        assertSame(activity, decor.findViewTreeSavedStateRegistryOwner())
        assertSame(activity, decor.findViewTreeOnBackPressedDispatcherOwner())
        val probe = ViewModelProvider(activity)[Probe::class.java]
        activity.savedStateRegistry.registerSavedStateProvider("probe") { Bundle().apply { putString("v", "kept") } }
        controller.recreate()
        assertEquals(Lifecycle.State.DESTROYED, activity.lifecycle.currentState)
        assertTrue(probe.cleared)
        // The recreated instance restores what the old one's provider saved.
        assertEquals("kept", controller.get().savedStateRegistry.consumeRestoredStateForKey("probe")?.getString("v"))
    }

    @Test
    @Config(shadows = [ThrowingBack::class])
    fun backPressSwallowsOnlyTheStateLossException() {
        val dispatcher = start().getOnBackPressedDispatcher()
        // The state-loss message is swallowed; any other IllegalStateException must still reach
        // the caller.
        ThrowingBack.message = "Can not perform this action after onSaveInstanceState"
        dispatcher.onBackPressed()
        ThrowingBack.message = "Another state"
        assertThrows(IllegalStateException::class.java) { dispatcher.onBackPressed() }
    }

    @Test
    fun showsTheFetchedUser() {
        val activity = start()
        waitFor { "Ada" in texts(activity) }
        assertTrue(texts(activity).containsAll(listOf("Height", "7", "Won recently", "3", "Close")))
    }

    @Test
    fun fetchErrorShowsTheFetchMessageAndNoSheet() {
        userFile.delete()
        val activity = start()
        waitFor { dialogMessage() != null }
        // With the file gone the stub server answers 404, and the fetch error shows with no sheet
        // added.
        assertEquals(ErrorMessages.forFetch(ApiError("HTTP 404")), dialogMessage())
        assertTrue(texts(activity).isEmpty())
    }

    @Test
    fun refreshShowsTheNewAnswerOrTheRefreshMessage() {
        val activity = start()
        waitFor { "Ada" in texts(activity) }
        writeUser("Grace", 9, 4)
        activity.refreshHex()
        waitFor { "Grace" in texts(activity) }
        userFile.delete()
        activity.refreshHex()
        waitFor { dialogMessage() != null }
        assertEquals(ErrorMessages.forRefresh(ApiError("HTTP 404")), dialogMessage())
        // A failed refresh keeps showing the last user.
        assertTrue("Grace" in texts(activity))
    }

    @Test
    fun showsEachPublishedUser() {
        val activity = start()
        waitFor { "Ada" in texts(activity) }
        // Setting the flow directly redraws the sheet, through the collector that onCreate
        // started.
        UserRepository.user.value = User("Lin", 2, 1)
        waitFor { "Lin" in texts(activity) }
    }

    @Test
    fun closeControlRunsTheCurrentCloseHandler() {
        val activity = start()
        waitFor { "Ada" in texts(activity) }
        click(activity, "Close")
        assertTrue(activity.isFinishing)
        var closed: RenleZa? = null
        // The handler is read at each close, so the replacement gets the next click.
        activity.closeHandler = RenleZa.Companion.CloseHandler { closed = it }
        click(activity, "Close")
        assertSame(activity, closed)
    }

    @Test
    fun launchHandsItsResultToTheCallback() {
        userFile.delete()
        val activity = start()
        val results = mutableListOf<Boolean>()
        activity.launchHex { results += it }
        waitFor { results.size == 1 }
        writeUser("Ada", 7, 3)
        activity.launchHex { results += it }
        waitFor { results.size == 2 }
        // The first launch finds no user file and no sheet; the second fetches Ada and shows it.
        assertEquals(listOf(false, true), results)
    }

    @Test
    fun startErrorDialogSuspendsUntilDismissed() {
        val activity = start()
        val job = activity.showStartError()
        // No waitFor here: lifecycleScope starts on Dispatchers.Main.immediate, so the dialog is
        // up when showStartError returns, and the job stays active until dismissal.
        assertEquals(activity.getString(R.string.start_error), dialogMessage())
        assertTrue(job.isActive)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        waitFor { job.isCompleted }
    }
}
