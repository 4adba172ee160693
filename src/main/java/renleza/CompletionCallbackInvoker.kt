/*
 * Suspends until activity.launch() returns, then passes that result to the callback; if launch
 * throws, the callback never runs.
 */
package renleza

import com.mistplay.hex.view.activity.RenleZa
import com.mistplay.hex.view.activity.RenleZa.Companion.OnCompletionCallback

class CompletionCallbackInvoker(
    val callback: OnCompletionCallback,
    val activity: RenleZa,
) {
    suspend operator fun invoke() {
        callback.onCompletion(activity.launch())
    }
}
