/*
 * Suspending wrapper that calls activity.launch() and discards whatever it returns.
 */
package renleza

import com.mistplay.hex.view.activity.RenleZa

class ActivityLaunchCoroutine(
    val activity: RenleZa,
) {
    suspend operator fun invoke() {
        activity.launch()
    }
}
