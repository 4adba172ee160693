/*
 * Wraps content in MaterialTheme using the shared ThemeHolder theme. It also provides every
 * composition local value that the holder's config provider returns.
 */
package ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.settings.ThemeHolder
import ui.font.FontTheme

@Composable
fun UiTheme(darkTheme: Boolean = true, content: @Composable () -> Unit) {

    // Mutates the shared theme on every composition, and must run before getColors so the dark or
    // light set is chosen correctly.
    ThemeHolder.getInstance().getTheme().setDarkTheme(darkTheme)

    val colors = ThemeHolder.getInstance().getTheme().getColors()
    // Typography comes from a static FontTheme call, not from the held theme instance.
    val typography = FontTheme.typography()

    MaterialTheme(colors = colors, typography = typography) {
        // The spread is needed because CompositionLocalProvider takes a vararg.
        @Suppress("SpreadOperator")
        CompositionLocalProvider(
                *ThemeHolder.getInstance().getConfigProvider()
                        .getProvidedValues()
                        .toTypedArray(),
                content = content,
        )
    }
}
