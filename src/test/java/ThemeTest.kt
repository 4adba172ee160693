/*
 * Checks theming: UiTheme's colours, typography and provided text style in both modes,
 * HexFonts.loadFonts replacing the fonts and the config, and LinearGradientBrush's shader ends and
 * equality. Gradient ends are read from the android LinearGradient fields by reflection.
 */
import android.graphics.LinearGradient
import android.graphics.Typeface
import android.view.ViewGroup.LayoutParams
import androidx.compose.material.Colors
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.LoadedFontFamily
import app.config.AppConfig
import app.settings.AppSettings
import com.mistplay.hex.view.activity.RenleZa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import renleza.HexFonts
import typography.TypographyFonts
import ui.brush.LinearGradientBrush
import ui.font.MplusFontTheme
import ui.theme.ThemeColors
import ui.theme.UiTheme

@RunWith(RobolectricTestRunner::class)
class ThemeTest : ServerTest() {
    @Test
    fun uiThemeGivesTheModesSchemeFontsAndProvidedValues() {
        val activity = Robolectric.buildActivity(RenleZa::class.java).setup().get()
        for (dark in listOf(true, false)) {
            var colors: Colors? = null
            var style: TextStyle? = null
            var textStyle: TextStyle? = null
            activity.addContentView(ComposeView(activity).apply {
                setContent {
                    // A fresh ComposeView per mode captures what UiTheme provides inside its
                    // content.
                    UiTheme(dark) {
                        colors = MaterialTheme.colors
                        style = MaterialTheme.typography.h4
                        textStyle = LocalTextStyle.current
                    }
                }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            waitFor { colors != null }
            val expected = if (dark) ThemeColors.darkColors() else ThemeColors.lightColors()
            assertEquals(listOf(expected.primary, expected.background, expected.isLight),
                listOf(colors!!.primary, colors!!.background, colors!!.isLight))
            // The typography's family comes from the config's font theme, which must match a fresh
            // MplusFontTheme.
            assertEquals(MplusFontTheme().fontFamily(), style!!.fontFamily)
            // LocalTextStyle comes from the config's ServiceProvider, and onCreate loaded the
            // fonts, so its family wraps a loaded Typeface.
            assertTrue(textStyle!!.fontFamily is LoadedFontFamily)
        }
    }

    @Test
    fun loadFontsHandsThreeFontsOnAndSetsTheConfig() {
        val before = AppConfig()
        AppSettings.updateConfig(before)
        // Known starting values, so the checks below show that loadFonts replaced all three
        // typefaces and the config object.
        TypographyFonts.setFonts(Typeface.DEFAULT, Typeface.DEFAULT, Typeface.DEFAULT)
        HexFonts.loadFonts(context)
        assertNotSame(before, AppSettings.config)
        listOf(TypographyFonts.medium, TypographyFonts.bold, TypographyFonts.extraBold).forEach {
            assertNotSame(Typeface.DEFAULT, it)
        }
    }

    private fun ends(brush: LinearGradientBrush, width: Float, height: Float): List<Float> {
        // Builds the shader for the given size and reads its start point (x0, y0) and end point
        // (x1, y1).
        val shader = brush.createShader(Size(width, height))
        return listOf("mX0", "mY0", "mX1", "mY1").map { name ->
            LinearGradient::class.java.getDeclaredField(name).apply { isAccessible = true }.getFloat(shader)
        }
    }

    @Test
    fun gradientSpansTheSizeAtItsAngleAndEqualsOnTheNormalizedAngle() {
        val colors = listOf(Color.Red, Color.Blue)
        // At 0° the gradient runs left to right across the middle: (0, 50) to (100, 50) on a
        // 100×100 size.
        assertEquals(listOf(0f, 50f, 100f, 50f), ends(LinearGradientBrush(colors, 0f), 100f, 100f))
        // At 90° on 200×100 it runs from bottom centre (100, 100) up to top centre (100, 0).
        ends(LinearGradientBrush(colors, 90f), 200f, 100f).zip(listOf(100f, 100f, 100f, 0f))
            .forEach { (actual, expected) -> assertEquals(expected, actual, 0.01f) }
        // At 135° on a square it runs corner to corner, from (100, 100) to (0, 0).
        ends(LinearGradientBrush(colors, 135f), 100f, 100f).zip(listOf(100f, 100f, 0f, 0f))
            .forEach { (actual, expected) -> assertEquals(expected, actual, 0.01f) }
        // Angles are compared modulo 360: 370° equals 10°, and -350° hashes the same.
        assertEquals(LinearGradientBrush(colors, 10f), LinearGradientBrush(colors, 370f))
        assertEquals(LinearGradientBrush(colors, 10f).hashCode(), LinearGradientBrush(colors, -350f).hashCode())
        // 90° also equals the form built with angle 0 and startFromTop set.
        assertEquals(LinearGradientBrush(colors, 90f), LinearGradientBrush(colors, null, angle = 0f, startFromTop = true))
        assertNotEquals(LinearGradientBrush(colors, 10f), LinearGradientBrush(colors, 20f))
    }
}
