/*
 * Attaches a ViewModel store owner to a view as a tag. The key comes from the
 * androidx.lifecycle.viewmodel resources, not the app's.
 */
package ui.viewtree

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.R

object ViewTreeViewModelOwners {

    fun setViewTreeViewModelOwner(view: View, owner: ViewModelStoreOwner?) {
        view.setTag(R.id.view_tree_view_model_store_owner, owner)
    }
}
