/*
 * Attaches a lifecycle owner to a view as a keyed tag. Passing null clears the stored owner.
 */
package ui.viewtree

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.mistplay.hex.R

object ViewTreeLifecycleOwners {

    fun setViewTreeLifecycleOwner(view: View, owner: LifecycleOwner?) {
        view.setTag(R.id.view_tree_lifecycle_owner, owner)
    }
}
