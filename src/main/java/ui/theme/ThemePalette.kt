package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours. Background and onBackground trade places in the dark scheme, so each keeps
 * text readable on the other.
 */
object ThemePalette {
    fun primary() = Color(0xFF5E35B1)

    fun primaryVariant() = Color(0xFF311B92)

    fun secondary() = Color(0xFF00897B)

    fun secondaryVariant() = Color(0xFF00574B)

    fun background() = Color(0xFFF5F5F7)

    fun onBackground() = Color(0xFF1B1B2F)

    fun error() = Color(0xFFC62828)

    fun tokenPrimary() = Color(0xFF7E57C2)

    fun tokenSecondary() = Color(0xFF26A69A)

    fun tokenBackground() = Color(0xFF262640)

    fun tokenError() = Color(0xFFE53935)
}
