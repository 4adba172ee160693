/*
 * Function object that builds a new ComposeView on the activity each time it is invoked, sized to
 * fill its parent in both dimensions; no content is set here.
 */
package renleza

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.mistplay.hex.view.activity.RenleZa

class ComposeViewFactory(
    val activity: RenleZa,
) : () -> View {
    override fun invoke(): View {
        return ComposeView(activity).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
        }
    }
}
