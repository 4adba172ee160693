/*
 * Copies the token colors from ThemePalette once, when the object is first used, and hands them
 * out through getters. Later ThemePalette results are not seen here.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColorTokens {
    private val accentColor = ThemePalette.primary()
    private val primaryColor = ThemePalette.tokenPrimary()
    private val secondaryColor = ThemePalette.tokenSecondary()
    private val backgroundColor = ThemePalette.tokenBackground()
    /**
     * Surface uses the background token, so the two getters always return the same color.
     */
    private val surfaceColor = ThemePalette.tokenBackground()
    /**
     * The error token is served at 70% alpha.
     */
    private val errorColor = ThemePalette.tokenError().copy(alpha = 0.7f)

    fun getAccentColor(): Color = accentColor

    fun getBackgroundColor(): Color = backgroundColor

    fun getSecondaryColor(): Color = secondaryColor

    fun getPrimaryColor(): Color = primaryColor

    fun getErrorColor(): Color = errorColor

    fun getSurfaceColor(): Color = surfaceColor
}
