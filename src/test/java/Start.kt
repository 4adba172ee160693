import android.graphics.Bitmap
import android.graphics.Canvas
import com.mistplay.hex.view.activity.RenleZa
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (not one of the tests): serves the user JSON file named by -Duser.json with the stub
 * server, launches RenleZa, waits until the sheet shows and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
class Start {
    @Test
    fun start() {
        val server = stubServer(RuntimeEnvironment.getApplication(), File(System.getProperty("user.json", "stubs/user.json")))
        try {
            val activity = Robolectric.buildActivity(RenleZa::class.java).setup().get()
            waitFor { texts(activity).isNotEmpty() }
            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            server.stop()
        }
    }
}
