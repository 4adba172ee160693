package ui.font

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.FontFamily
import app.settings.AppSettings

abstract class FontTheme {
    abstract fun fontFamily(): FontFamily

    companion object {
        /**
         * Material's typography in the family of the font theme that AppSettings.config holds.
         */
        fun typography(): Typography =
            Typography(defaultFontFamily = AppSettings.config.mplusThemeProvider.fontFamily())
    }
}
