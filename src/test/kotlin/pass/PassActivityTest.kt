package pass

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.pass.PassViewModel
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.pass.R
import com.zalririx.pass.ui.PassActivity
import com.zalririx.pass.ui.model.PassHolderUiModel
import com.zalririx.pass.ui.model.PassUiModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle

/** The pass screen as the ticket settings open it. */
@RunWith(RobolectricTestRunner::class)
class PassActivityTest {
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

    @Test
    fun `opened without a pass form, the pass screen closes`() {
        val activity = Robolectric.buildActivity(PassActivity::class.java, Intent(app, PassActivity::class.java)).setup().get()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a Half-Fare card chosen among the community's tariffs is saved at the stand-in and listed`() {
        signInWithGoogle("google-id-token-pass")
        val user = PassHolderUiModel.User(runBlocking { app.graph.main.userDetailsRepository.getUserDetails() }.getOrThrow())
        val ticketTab = Robolectric.buildActivity(Activity::class.java).setup().get()
        PassActivity.startForCommunity(ticketTab, user, CommunityId("metro"))
        val intent = shadowOf(ticketTab).nextStartedActivity
        val activity = Robolectric.buildActivity(PassActivity::class.java, intent).setup().get()
        val rows = ArrayList<View>()
        settle {
            activity.window.decorView.findViewsWithText(rows, "Half-Fare travelcard", View.FIND_VIEWS_WITH_TEXT)
            rows.any { it is TextView && it.isClickable }
        }

        rows.first { it.isClickable }.performClick()
        settle { ShadowAlertDialog.getLatestAlertDialog() != null }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val navController = activity.navController
        settle { navController.currentDestination?.id == R.id.halfFarePassFragment }
        assertEquals(R.id.halfFarePassFragment, navController.currentDestination?.id)

        val list = PassViewModel(app.graph.main.journeyStore, app.graph.communitiesRepository).apply { selectUser(user) }
        settle { list.passesListState.value.isNotEmpty() }
        val pass = list.passesListState.value.single() as PassUiModel.TariffPass
        assertEquals("tf-metro-halffare", pass.tariffId)
    }
}
