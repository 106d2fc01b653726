@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package companions

import android.content.Intent
import android.os.Looper
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.companions.R
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.ui.CompanionsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import stubs.StubSession
import stubs.signInWithGoogle

/** Job 24, details: a companion opened from the list, renamed and saved is renamed at the stand-in and in the list. */
@RunWith(RobolectricTestRunner::class)
class CompanionDetailsFragmentTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    private fun <T> await(what: String, read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).requireViewById<TextView>(R.id.text_companions_list_name).text.toString()
    }

    @Test
    fun `a dog opened from the list, renamed and saved has its new name at the stand-in and in the list`() {
        signInWithGoogle("google-id-token-details")
        val repository = app.graph.companions.companionRepository
        runBlocking { repository.createCompanion(DraftCompanion.Dog("Rex")) }
        val intent = Intent(app, CompanionsActivity::class.java).putExtra("companionEntryPoint", CompanionsActivityEntryPoint.List)
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.companionsList)
        await("Rex in the list") { names(list).takeIf { it == listOf("Rex") } }

        list.getChildAt(0).performClick()
        val name = await("the details") { activity.findViewById<EditText>(R.id.dogNameInput)?.takeIf { it.isShown && it.text.toString() == "Rex" } }
        name.setText("Rex II")
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_save))
        await("Rex II at the stand-in") {
            runBlocking { repository.companions.first() }.getOrNull()?.singleOrNull()?.displayName?.takeIf { it == "Rex II" }
        }

        activity.onBackPressedDispatcher.onBackPressed()
        await("Rex II in the list") { activity.findViewById<RecyclerView>(R.id.companionsList)?.let(::names)?.takeIf { it == listOf("Rex II") } }
    }
}
