package api

import com.mistplay.hex.model.models.User

/**
 * What a call to the user API gives: the answer, or why there is none.
 */
sealed class ApiResult<out T>

data class ApiSuccess<T>(val data: T) : ApiResult<T>()

/**
 * The server's error status, or the failure that kept the call from an answer.
 */
data class ApiError(val reason: String) : ApiResult<Nothing>()

data class UserData(val user: User)
