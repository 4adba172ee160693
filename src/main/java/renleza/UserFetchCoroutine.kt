/*
 * Suspends on UserRepository.fetchUser for the activity and branches on the result: an ApiError
 * opens an ErrorDialog with the fetch-specific message from ErrorMessages, and an ApiSuccess
 * passes the returned user to activity.showHex. Any other result type is ignored.
 */
package renleza

import api.ApiError
import api.ApiSuccess
import com.mistplay.hex.view.activity.RenleZa
import errors.ErrorDialog
import errors.ErrorMessages
import repository.UserRepository

class UserFetchCoroutine(
    val activity: RenleZa,
) {
    suspend operator fun invoke() {
        // Fetch the user data
        when (val result = UserRepository.fetchUser(activity)) {
            is ApiError -> {
                // Show an error dialog
                ErrorDialog(
                    context = activity,
                ).show(ErrorMessages.forFetch(result))
            }

            is ApiSuccess -> {
                // Show the user data
                activity.showHex(result.data.user)
            }
        }
    }
}
