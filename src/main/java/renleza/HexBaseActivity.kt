/*
 * Gives a UnityPlayerActivity the AndroidX owner roles by holding its own LifecycleRegistry,
 * ViewModelStore, SavedStateRegistryController and OnBackPressedDispatcher and exposing them
 * through the owner interfaces. The Android callbacks move the registry's state and drive
 * saved-state restore and save. Every content-setting call first registers the activity as
 * view-tree owner on the decor view. Back presses that no callback handles fall through to the
 * Unity activity's own handling.
 */
package renleza

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.core.os.BuildCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import com.unity3d.player.UnityPlayerActivity
import ui.viewtree.ViewTreeBackPressedOwners
import ui.viewtree.ViewTreeLifecycleOwners
import ui.viewtree.ViewTreeSavedStateOwners
import ui.viewtree.ViewTreeViewModelOwners

abstract class HexBaseActivity :
    UnityPlayerActivity(),
    LifecycleOwner,
    ViewModelStoreOwner,
    SavedStateRegistryOwner,
    OnBackPressedDispatcherOwner {
    private val lifecycleRegistry: LifecycleRegistry =
        LifecycleRegistry(this)
    private val _viewModelStore: ViewModelStore = ViewModelStore()
    private val savedStateRegistryController: SavedStateRegistryController =
        SavedStateRegistryController.create(this)

    /**
     * The fallback runs only when no enabled callback on the dispatcher takes the press, and it
     * hands the press to the superclass.
     */
    private val onBackPressedDispatcher: OnBackPressedDispatcher =
        OnBackPressedDispatcher { dispatchBackPressSafely() }

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    override val viewModelStore: ViewModelStore
        get() = _viewModelStore

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry

    override fun getOnBackPressedDispatcher(): OnBackPressedDispatcher {
        return onBackPressedDispatcher
    }

    fun dispatchBackPressSafely() {
        try {
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            // An IllegalStateException with exactly this message is swallowed, while any other
            // message, including null, is rethrown.
            if (TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                // Back presses after the state has been saved are ignored
            } else {
                throw e
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restore runs before super.onCreate, while the registry is still INITIALIZED, so saved
        // state is available before the lifecycle reaches CREATED.
        savedStateRegistryController.performRestore(savedInstanceState)
        super.onCreate(savedInstanceState)
        lifecycle.currentState = Lifecycle.State.CREATED
        // On API 33 and later, the dispatcher is linked to the platform back-invoked dispatcher so
        // that system back gestures reach it.
        if (BuildCompat.isAtLeastT()) {
            getOnBackPressedDispatcher().setOnBackInvokedDispatcher(
                onBackInvokedDispatcher,
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the registry's state after the superclass has written its own entries into the
        // same bundle.
        savedStateRegistryController.performSave(outState)
    }

    final override fun onStart() {
        super.onStart()
        lifecycle.currentState = Lifecycle.State.STARTED
    }

    override fun onResume() {
        super.onResume()
        lifecycle.currentState = Lifecycle.State.RESUMED
    }

    final override fun onDestroy() {
        super.onDestroy()
        lifecycle.currentState = Lifecycle.State.DESTROYED
        // The store is cleared after DESTROYED is set, so every held ViewModel is cleared when the
        // activity is destroyed.
        viewModelStore.clear()
    }

    override fun setContentView(layoutResId: Int) {
        // Owners are registered before the content is attached, on every call, so the new views
        // can find them as soon as they are added.
        setupDecorViews()
        super.setContentView(layoutResId)
    }

    override fun setContentView(view: View?) {
        setupDecorViews()
        super.setContentView(view)
    }

    override fun setContentView(
        view: View?,
        params: ViewGroup.LayoutParams?,
    ) {
        setupDecorViews()
        super.setContentView(view, params)
    }

    override fun addContentView(
        view: View?,
        params: ViewGroup.LayoutParams?,
    ) {
        setupDecorViews()
        super.addContentView(view, params)
    }

    fun setupDecorViews() {
        // Register this activity as the view tree owners of the decor view
        window.decorView.apply {
            ViewTreeLifecycleOwners.setViewTreeLifecycleOwner(this, this@HexBaseActivity)
            ViewTreeViewModelOwners.setViewTreeViewModelOwner(this, this@HexBaseActivity)
            ViewTreeSavedStateOwners.setViewTreeSavedStateOwner(this, this@HexBaseActivity)
            ViewTreeBackPressedOwners.setViewTreeBackPressedOwner(this, this@HexBaseActivity)
        }
    }
}
