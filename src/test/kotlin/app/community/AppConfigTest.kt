/*
 * Checks, under Robolectric and against a StubSession started once for the class, that selecting a
 * community publishes that community's app config. select fetches the community by id and then
 * takes the first value of observeAppConfig. receiptShown reads the receipt visibility from the
 * notification settings. The test signs in, selects metro and then valley, and compares each
 * config with what the notification settings show for it.
 */
package app.community

import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.DailyReceiptRequirement
import com.zalririx.common.domain.model.OneTimeTravelerType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.signInWithGoogle

/**
 * The app config of the current community (its region's settings at the stand-in): the notification settings show
 * the daily receipt option only where the community lets the user choose, and the one-time companions arrive.
 */
@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    private val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    /**
     * Both calls block, so the config is read only after the fetch has finished. getOrThrow turns
     * a failed fetch into a test failure before any config is read.
     */
    private fun select(id: String) = runBlocking {
        graph.communitiesRepository.getCommunity(CommunityId(id), true).getOrThrow()
        graph.communitiesRepository.observeAppConfig().first()
    }

    /**
     * The notification settings are fetched again on each call, so the result follows whichever
     * community was selected last.
     */
    private fun receiptShown() = runBlocking {
        graph.settings.notificationSettingsRepository.fetchNotificationSettings().getOrThrow().receiptSettings.isVisible
    }

    @Test
    fun `the receipt option shows where the community leaves it to the user, with its one-time companions`() {
        signInWithGoogle("google-id-token-app-config")

        // metro must be AVAILABLE, show the receipt option and use exactly one one-time companion
        // type. single fails if the list holds none or more than one.
        val metro = select("metro")
        assertEquals(DailyReceiptRequirement.AVAILABLE, metro.dailyReceiptRequirement)
        assertTrue(receiptShown())
        assertTrue(metro.companionsConfiguration.usesOneTimeCompanions)
        assertEquals(OneTimeTravelerType.Unknown("child"), metro.companionsConfiguration.oneTimeCompanions.single().companionType)

        // A second selection in the same test checks that the config and the receipt option follow
        // the switch instead of keeping metro's values.
        val valley = select("valley")
        assertEquals(DailyReceiptRequirement.FIXED_ENABLED, valley.dailyReceiptRequirement)
        assertFalse(receiptShown())
        assertFalse(valley.companionsConfiguration.usesOneTimeCompanions)
    }
}
