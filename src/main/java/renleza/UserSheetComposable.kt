/*
 * Applies UiTheme, then creates and immediately invokes a UserContentComposable for the activity
 * and user inside it.
 */
package renleza

import androidx.compose.runtime.Composable
import com.mistplay.hex.model.models.User
import com.mistplay.hex.view.activity.RenleZa
import ui.theme.UiTheme

class UserSheetComposable(
    val activity: RenleZa,
    val user: User,
) {
    @Composable
    operator fun invoke() {
        UiTheme {
            UserContentComposable(activity, user)()
        }
    }
}
