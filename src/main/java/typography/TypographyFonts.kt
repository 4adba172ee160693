package typography

import android.graphics.Typeface

/**
 * The loaded M+ typefaces, held for the app's text.
 */
object TypographyFonts {
    var medium: Typeface? = null
    var bold: Typeface? = null
    var extraBold: Typeface? = null

    fun setFonts(medium: Typeface, bold: Typeface, extraBold: Typeface) {
        this.medium = medium
        this.bold = bold
        this.extraBold = extraBold
    }
}
