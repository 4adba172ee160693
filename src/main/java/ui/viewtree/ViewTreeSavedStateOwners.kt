/*
 * Attaches a saved-state registry owner to a view as a keyed tag. Passing null clears it.
 */
package ui.viewtree

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import com.mistplay.hex.R

object ViewTreeSavedStateOwners {

    fun setViewTreeSavedStateOwner(view: View, owner: SavedStateRegistryOwner?) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }
}
