/*
 * Checks the communities repository taken from the application's graph against a StubSession
 * shared by the class. loadCommunities must attach a region config to each community.
 * isClassLevelVisible and getCommunity must answer per community id.
 */
package app.community

import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.CommunityId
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

/** The app's communities repository (the graph's): the SDK's communities with their regions' configs, and the class-level rule. */
@RunWith(RobolectricTestRunner::class)
class CommunitiesRepositoryTest {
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

    private val communities = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph.communitiesRepository

    @Test
    fun `communities carry their region's config and hide a fixed class level the region does not show`() = runBlocking {
        // single fails the test if valley is missing or listed twice. The !! below fails it if
        // valley came without a config.
        val valley = communities.loadCommunities().getOrThrow().single { it.communityId == CommunityId("valley") }
        assertEquals(ClassLevelRequirement.FIXED_SECOND, valley.communityConfig!!.classLevel)
        assertEquals(2, valley.communityConfig!!.companionsConfiguration.maximumCompanions)
        // valley's config fixes the second class, and the repository reports the class level
        // hidden there while metro's stays visible.
        assertFalse(communities.isClassLevelVisible(CommunityId("valley")))
        assertTrue(communities.isClassLevelVisible(CommunityId("metro")))
        // An id the backend does not know gives a failed Result instead of a thrown exception.
        assertTrue(communities.getCommunity(CommunityId("nowhere")).isFailure)
    }
}
