/*
 * Zero-argument callback that asks the activity's closeHandler to close that same activity.
 */
package renleza

import com.mistplay.hex.view.activity.RenleZa

class ActivityCloseAction(
    val activity: RenleZa,
) : () -> Unit {
    override fun invoke(): Unit =
        activity.closeHandler.close(activity)
}
