/*
 * Renders UserScreen for the given user, taking all four brushes from the activity's brushes and
 * wiring the close action to the activity's close handler.
 */
package renleza

import androidx.compose.runtime.Composable
import com.mistplay.hex.model.models.User
import com.mistplay.hex.view.activity.RenleZa
import screen.UserScreen

class UserContentComposable(
    val activity: RenleZa,
    val user: User,
) {
    @Composable
    operator fun invoke() {
        UserScreen(
            user = user,
            backgroundBrush = activity.brushes.background,
            heightBrush = activity.brushes.height,
            wonRecentlyBrush = activity.brushes.wonRecently,
            justStatsBackgroundBrush = activity.brushes.justStatsBackground,
            onCloseAction = ActivityCloseAction(activity),
        )
    }
}
