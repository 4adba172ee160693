/*
 * Suspends on UserRepository.refreshUser for the activity and branches on the result: an ApiError
 * opens an ErrorDialog with the refresh-specific message from ErrorMessages, and an ApiSuccess
 * passes the returned user to activity.showHex. Any other result type is ignored.
 */
package renleza

import api.ApiError
import api.ApiSuccess
import com.mistplay.hex.view.activity.RenleZa
import errors.ErrorDialog
import errors.ErrorMessages
import repository.UserRepository

class UserRefreshCoroutine(
    val activity: RenleZa,
) {
    suspend operator fun invoke() {
        // Refresh the user data
        when (val result = UserRepository.refreshUser(activity)) {
            is ApiError -> {
                // Show an error dialog
                ErrorDialog(
                    context = activity,
                ).show(ErrorMessages.forRefresh(result))
            }

            is ApiSuccess -> {
                // Show the user data
                activity.showHex(result.data.user)
            }
        }
    }
}
