/*
 * Shows an error message in an alert with an OK button, either at once or suspending the caller
 * until the user dismisses it.
 */
package errors

import android.app.AlertDialog
import android.content.Context
import com.mistplay.hex.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ErrorDialog(
    val context: Context,
) {
    fun show(message: String): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()

    /**
     * Shows the dialog and suspends until it is dismissed.
     */
    suspend fun showAndWait(message: String = context.getString(R.string.start_error)) {
        suspendCancellableCoroutine { continuation ->
            val dialog = show(message)
            dialog.setOnDismissListener { continuation.resume(Unit) }
            // Cancelling the waiting coroutine closes the dialog, so no dialog outlives its
            // caller.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
    }
}
