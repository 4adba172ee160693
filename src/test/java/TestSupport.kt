/*
 * Helpers that the Robolectric tests share. waitFor advances the main looper and real time
 * together, and sheetNodes walks the semantics tree of the first ComposeView in the content, which
 * texts and click read. ServerTest gives each test a fresh user file served by a stub server on
 * the api_url port and resets the repository's user.
 */
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mistplay.hex.R
import com.mistplay.hex.view.activity.RenleZa
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.UserRepository
import server.StubServer
import java.io.File
import java.net.URL
import java.time.Duration

/** Runs the main looper, and with it Compose, until the condition holds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // One 16 ms step advances Compose's frame clock, and the short real sleep lets
        // IO-dispatcher fetches reach the stub server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }
}

/** The semantics nodes of the activity's user sheet, none when no sheet shows. */
fun sheetNodes(activity: Activity): List<SemanticsNode> {
    val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
    // The sheet is the first ComposeView added to the content, so no ComposeView means an empty
    // list.
    val sheet = (0 until content.childCount).map(content::getChildAt).filterIsInstance<ComposeView>().firstOrNull()
        ?: return emptyList()
    val nodes = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        nodes += node
        node.children.forEach(::walk)
    }
    walk((sheet.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
    return nodes
}

/**
 * A node's text pieces are joined with ", ", and nodes without text give null.
 */
fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString()

fun texts(activity: Activity) = sheetNodes(activity).mapNotNull { it.text() }

fun click(activity: Activity, text: String) {
    // Throws NoSuchElementException when no node has exactly this text.
    sheetNodes(activity).first { it.text() == text }.config[SemanticsActions.OnClick].action!!()
}

fun stubServer(context: Context, userFile: File) = StubServer(URL(context.getString(R.string.api_url)).port, userFile)

/** Each test against the stub server, which serves the user Ada (7, 3) until a test changes it. */
abstract class ServerTest {
    val context: Context get() = RuntimeEnvironment.getApplication()
    // JUnit makes a new instance per test, so each test gets its own temporary file.
    val userFile: File = File.createTempFile("user", ".json")
    lateinit var server: StubServer

    @Before
    fun startServer() {
        // The repository object outlives each test, so its user is reset before every start.
        UserRepository.user.value = null
        writeUser("Ada", 7, 3)
        server = stubServer(context, userFile)
    }

    /** Runs what the test left queued: Compose's dispatcher stalls when a reset drops its posts. */
    @After
    fun stopServer() {
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        userFile.delete()
    }

    fun writeUser(name: String, height: Int, wonRecently: Int) =
        userFile.writeText("""{"user": {"name": "$name", "height": $height, "wonRecently": $wonRecently}}""")

    fun start(): RenleZa = Robolectric.buildActivity(RenleZa::class.java).setup().get()
}
