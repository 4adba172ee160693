package app.settings

import androidx.compose.material.Colors
import app.config.ConfigProvider
import ui.theme.ThemeColorTokens
import ui.theme.ThemeColors

/**
 * Holds the app's one theme: its mode, the colours for that mode, the palette and the config
 * provider.
 */
class ThemeHolder private constructor() {
    private val theme = Theme()

    fun getTheme(): Theme = theme

    fun getConfigProvider(): ConfigProvider = AppSettings.config

    class Theme {
        private var darkTheme = true

        fun setDarkTheme(darkTheme: Boolean) {
            this.darkTheme = darkTheme
        }

        fun getColors(): Colors =
            if (darkTheme) ThemeColors.darkColors() else ThemeColors.lightColors()

        fun getPalette(): ThemeColorTokens = ThemeColorTokens
    }

    companion object {
        private val instance = ThemeHolder()

        fun getInstance(): ThemeHolder = instance
    }
}
