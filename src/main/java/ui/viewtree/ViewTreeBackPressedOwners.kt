/*
 * Stores a back-press dispatcher owner on a view as a tag under a fixed resource id, so code can
 * look it up later.
 */
package ui.viewtree

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import com.mistplay.hex.R

object ViewTreeBackPressedOwners {

    /**
     * Replaces any owner stored before under the same id.
     */
    fun setViewTreeBackPressedOwner(
            view: View,
            onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner
    ) {
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
    }
}
