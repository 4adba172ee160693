/*
 * Suspends while an ErrorDialog built on the activity runs its showAndWait call.
 */
package renleza

import com.mistplay.hex.view.activity.RenleZa
import errors.ErrorDialog

class ActivityStartCoroutine(
    val activity: RenleZa,
) {
    suspend operator fun invoke() {
        ErrorDialog(activity).showAndWait()
    }
}
