/*
 * Supplies the M+ Rounded font family to the FontTheme base. The medium file is registered at the
 * default Normal weight, and the bold and extra-bold files at their own weights.
 */
package ui.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.mistplay.hex.R

class MplusFontTheme : FontTheme() {

    override fun fontFamily(): FontFamily {

        return FontFamily(
                Font(R.font.mplus_rounded_medium),
                Font(R.font.mplus_rounded_bold, weight = FontWeight.Bold),
                Font(R.font.mplus_rounded_extrabold, weight = FontWeight.ExtraBold)
        )
    }
}
