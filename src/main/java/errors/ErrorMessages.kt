/*
 * Words the user sees when fetching or refreshing the profile fails.
 */
package errors

import api.ApiError

object ErrorMessages {
    fun forFetch(error: ApiError) = "Your profile could not be loaded (${error.reason})."

    fun forRefresh(error: ApiError) = "Your profile could not be refreshed (${error.reason})."
}
