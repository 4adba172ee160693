/*
 * Builds a Compose shader brush whose linear gradient runs at a set angle across whatever size it
 * is drawn at. The constructor folds the angle into [0, 360), with the option to measure it from
 * the top. createShader projects that direction onto the rectangle's diagonal and places the start
 * and end points symmetrically about the center. Equality and hashing use the colors, the stops,
 * the normalized angle and the tile mode.
 */
package ui.brush

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradientBrush(
        val colors: List<Color>,
        val stops: List<Float>? = null,
        val tileMode: TileMode = TileMode.Clamp,
        angle: Float,
        startFromTop: Boolean = false
) : ShaderBrush() {

    // Angle normalized to [0, 360)
    val angle =
            if (startFromTop) {
                ((90 - angle) % 360 + 360) % 360
            } else {
                (angle % 360 + 360) % 360
            }
    /**
     * Works from the normalized angle. With startFromTop, 120 becomes 330: (90 - 120) % 360 = -30,
     * and -30 + 360 = 330.
     */
    val angleRadians = Math.toRadians(this.angle.toDouble()).toFloat()

    /**
     * Null stops let the shader spread the colors evenly, and the angle is taken as given, not
     * from the top.
     */
    constructor(colors: List<Color>, angle: Float) : this(colors, null, TileMode.Clamp, angle)

    override fun createShader(size: Size): Shader {

        val diagonalLength = sqrt(size.width.pow(2) + size.height.pow(2))
        val alpha = acos(size.width / diagonalLength)

        // In the second and fourth quadrants the angle is mirrored, so the offset from alpha is
        // measured against the diagonal facing the gradient.
        val angle =
                if (this.angle > 90 && this.angle < 180 || this.angle > 270 && this.angle < 360) {
                    Math.PI.toFloat() - angleRadians - alpha
                } else {
                    angleRadians - alpha
                }

        // Gives half the span projected onto the gradient direction. For 300x400 at 0°, the
        // diagonal is 500, alpha ≈ 0.927, cos(-0.927) = 0.6, and the bound is 150.
        val bound = abs(cos(angle) * diagonalLength) / 2
        val length = bound * cos(angleRadians) to bound * sin(angleRadians)

        // The y part is negated because screen y grows downward. In the 300x400 example at 0°, the
        // start sits 150 left of center, on the left edge.
        val start = size.center + Offset(-length.first, length.second)
        val end = size.center + Offset(length.first, -length.second)
        return LinearGradientShader(start, end, colors, stops, tileMode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientBrush) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (angle != other.angle) return false
        if (tileMode != other.tileMode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + angle.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinearGradient(colors=$colors, stops=$stops, angle=$angle, tileMode=$tileMode)"
    }
}
