package start

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.zalririx.androidkit.signup.StartupActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub

/**
 * The start command (README): starts the backend stand-in, points the app's settings at it,
 * starts the app from its launcher activity under Robolectric, and writes what the screen shows
 * to target/start-screen.txt (the text of its views) and target/start-screen.png.
 * Run it with `mvn -o test -Dtest=StartScreen`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @Test
    fun start() {
        val backend = BackendStub.start(0)
        System.setProperty("zalririx.apiBaseUrl", backend.apiBaseUrl())
        System.setProperty("zalririx.stsUrl", backend.stsUrl())
        try {
            val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
            val root = activity.window.decorView
            val texts = buildList { collectTexts(root, this) }
            File("target/start-screen.txt").writeText(
                "${activity.javaClass.name}\n" + texts.joinToString("\n", postfix = "\n"),
            )
            File("target/start-screen.png").outputStream().use {
                root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("Start screen written to target/start-screen.txt and target/start-screen.png")
        } finally {
            backend.stop()
        }
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
