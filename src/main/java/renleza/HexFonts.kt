/*
 * Loads the medium, bold and extra-bold font resources, hands them to TypographyFonts, then
 * replaces AppSettings.config with a new AppConfig.
 */
package renleza

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.mistplay.hex.R
import app.config.AppConfig
import ui.font.MplusFontTheme
import ui.font.ServiceProvider
import app.settings.AppSettings
import typography.TypographyFonts

object HexFonts {
    fun loadFonts(context: Context) {
        // Each !! turns a null font lookup into a NullPointerException, so a missing font stops
        // loading before anything is set.
        val medium = ResourcesCompat.getFont(
            context,
            R.font.mplus_rounded_medium,
        )!!
        val bold = ResourcesCompat.getFont(
            context,
            R.font.mplus_rounded_bold,
        )!!
        val extraBold = ResourcesCompat.getFont(
            context,
            R.font.mplus_rounded_extrabold,
        )!!
        TypographyFonts.setFonts(medium, bold, extraBold)
        // Set the font service provider and theme provider
        AppSettings.config = AppConfig(
            serviceProvider = ServiceProvider(),
            mplusThemeProvider = MplusFontTheme(),
        )
    }
}
