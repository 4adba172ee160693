/*
 * Draws the user sheet in Compose from a user and four brushes, with the close action left to the
 * caller. The outer column fills the screen: the name heads it, then a rounded stats panel holds
 * one Figure row for each number, then the Close button.
 */
package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mistplay.hex.model.models.User

/**
 * The user sheet: the user's name over a stats panel with each figure on its own brush, and a
 * close control.
 */
@Composable
fun UserScreen(
    user: User,
    backgroundBrush: Brush,
    heightBrush: Brush,
    wonRecentlyBrush: Brush,
    justStatsBackgroundBrush: Brush,
    onCloseAction: () -> Unit,
) {
    // Text inside that sets no colour of its own takes the theme's onBackground.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onBackground) {
        // The brush comes before the padding, so it also fills the 24 dp margin.
        Column(
            Modifier.fillMaxSize().background(backgroundBrush).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(user.name, style = MaterialTheme.typography.h4)
            Column(
                Modifier.fillMaxWidth().background(justStatsBackgroundBrush, RoundedCornerShape(12.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Figure("Height", user.height, heightBrush)
                Figure("Won recently", user.wonRecently, wonRecentlyBrush)
            }
            Button(onClick = onCloseAction) {
                Text("Close")
            }
        }
    }
}

@Composable
private fun Figure(label: String, value: Int, brush: Brush) {
    Row(Modifier.fillMaxWidth().background(brush, RoundedCornerShape(8.dp)).padding(12.dp)) {
        // The label's weight takes the spare width, pushing the value to the row's right end.
        Text(label, Modifier.weight(1f))
        // The value shows as plain decimal digits, so a height of 7 reads "7".
        Text("$value", fontWeight = FontWeight.ExtraBold)
    }
}
