/*
 * Builds the Material color sets for light and dark mode from ThemePalette. It also adds extension
 * properties on Colors that read the active ThemeHolder theme's palette, not the receiver.
 */
package ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import app.settings.ThemeHolder

object ThemeColors {

    /**
     * Dark mode swaps the primary and secondary roles and inverts the background pairs: background
     * and surface take onBackground, and their "on" colors take background. error and onError are
     * not overridden, so they carry over from the lightColors() base.
     */
    fun darkColors() =
            lightColors()
                    .copy(
                            primary = ThemePalette.secondary(),
                            primaryVariant = ThemePalette.secondaryVariant(),
                            secondary = ThemePalette.primary(),
                            secondaryVariant = ThemePalette.primaryVariant(),
                            background = ThemePalette.onBackground(),
                            surface = ThemePalette.onBackground(),
                            onPrimary = ThemePalette.onBackground(),
                            onSecondary = ThemePalette.onBackground(),
                            onBackground = ThemePalette.background(),
                            onSurface = ThemePalette.background(),
                            isLight = false,
                    )

    /**
     * Surface reuses background. Every "on" color for primary, secondary and error is the
     * background color, so text on accent fills matches the page color.
     */
    fun lightColors() =
            lightColors(
                    primary = ThemePalette.primary(),
                    primaryVariant = ThemePalette.primaryVariant(),
                    secondary = ThemePalette.secondary(),
                    secondaryVariant = ThemePalette.secondaryVariant(),
                    background = ThemePalette.background(),
                    surface = ThemePalette.background(),
                    error = ThemePalette.error(),
                    onPrimary = ThemePalette.background(),
                    onSecondary = ThemePalette.background(),
                    onBackground = ThemePalette.onBackground(),
                    onSurface = ThemePalette.onBackground(),
                    onError = ThemePalette.background()
            )

    /**
     * Each of these getters walks ThemeHolder to the current theme's palette on every access, so a
     * theme switch shows up without rebuilding Colors.
     */
    val Colors.background
        get() = ThemeHolder.getInstance().getTheme().getPalette().getBackgroundColor()

    val Colors.primary
        get() = ThemeHolder.getInstance().getTheme().getPalette().getPrimaryColor()

    val Colors.secondary
        get() = ThemeHolder.getInstance().getTheme().getPalette().getSecondaryColor()

    val Colors.surface
        get() = ThemeHolder.getInstance().getTheme().getPalette().getSurfaceColor()

    /**
     * The error read here is the palette token, which ThemeColorTokens serves at 70% alpha.
     */
    val Colors.error
        get() = ThemeHolder.getInstance().getTheme().getPalette().getErrorColor()
}
