/*
 * Loads the user over HTTP on the IO dispatcher and turns every outcome into an ApiResult; fetch
 * and refresh run the same request. Only a successful answer updates the user StateFlow, so a
 * failed refresh leaves the last user in place.
 */
package repository

import android.content.Context
import api.ApiError
import api.ApiResult
import api.ApiSuccess
import api.UserData
import com.mistplay.hex.R
import com.mistplay.hex.model.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Gets the user from the API at the api_url setting and publishes each user it gets.
 */
object UserRepository {
    val user = MutableStateFlow<User?>(null)

    suspend fun fetchUser(context: Context): ApiResult<UserData> = getUser(context)

    suspend fun refreshUser(context: Context): ApiResult<UserData> = getUser(context)

    private suspend fun getUser(context: Context): ApiResult<UserData> = withContext(Dispatchers.IO) {
        try {
            // The path is appended as is, so api_url must end with a slash.
            val connection = URL(context.getString(R.string.api_url) + "user").openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    ApiError("HTTP ${connection.responseCode}")
                } else {
                    val json = JSONObject(connection.inputStream.reader().use { it.readText() })
                    ApiSuccess(UserData(User.fromJson(json.getJSONObject("user")))).also { user.value = it.data.user }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // Any thrown failure, including a network error or a missing JSON field, becomes an
            // error result carrying its text.
            ApiError(e.toString())
        }
    }
}
