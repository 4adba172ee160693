package ui.font

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import typography.TypographyFonts

/**
 * Serves the fonts that HexFonts loaded to Compose text; before they load, text keeps the default
 * family.
 */
class ServiceProvider {
    fun textStyle(): TextStyle =
        TextStyle(fontFamily = TypographyFonts.medium?.let { FontFamily(it) })
}
