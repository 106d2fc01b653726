/*
 * Checks that ClientIdProvider takes its client id from LabExperimentStore. Before anything is
 * stored it returns a fixed value. Once an experiment fetched by code from the backend is saved,
 * it returns that experiment's client id. Each test instance creates and signs in its own
 * StubSession, and @After stops it.
 */
package app.lab

import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesRepository
import com.google.gson.Gson
import com.zalririx.common.data.lab.LabExperimentActivationApiClient
import com.zalririx.common.sdk.domain.model.ZalririxLabExperiment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.LabExperimentStore
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class LabAppInfoTest {
    /**
     * The session is built with each test instance, so every test gets a fresh signed-in backend.
     */
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    @Test
    fun `the SDK's client id is the activated lab experiment's, a placeholder before one is stored`() = runBlocking {
        val store = LabExperimentStore(PreferencesRepository(ApplicationProvider.getApplicationContext()), Gson())
        // The provider reads the store on each call, so the same instance must report the new id
        // after the save below.
        val clientIds = ClientIdProvider(store)
        assertEquals("not-a-client-id", clientIds.getClientId().value)

        // The experiment is fetched by its code through the session's API client and converted
        // with fromRest before it is saved.
        val rest = session.client(LabExperimentActivationApiClient::class.java).getFtqLabExperimentByCode("NIGHT42")
        store.save(ZalririxLabExperiment.fromRest(rest))

        assertEquals("lab-night-client", clientIds.getClientId().value)
        // After the save the store also returns an activation and a last-fetched time, and both
        // must be present.
        assertNotNull(store.getExperiment()?.activation)
        assertNotNull(store.getLastFetchedAt())
    }
}
