package pass

import app.passes.NotifyCompanionPassesUpdated
import app.passes.PassSaver
import app.repository.MobilityService
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassHolder
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.UserClassLevel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A saved pass tells the companion's pass list to reload only when the holder is a companion and the save succeeded. */
class PassSaverTest {
    private val pass = Pass.HalfFarePass(null, TariffId("tf-metro-halffare"), UserClassLevel.FIRST, null, null)

    private fun saver(result: Result<Pass>, notify: NotifyCompanionPassesUpdated) = PassSaver(object : MobilityService {
        override suspend fun savePass(pass: Pass, holder: PassHolder) = result
        override suspend fun deletePass(passId: String, holder: PassHolder) = Result.success(Unit)
    }, notify)

    /** The companion id the save notified within [wait] ms; null when none came (a notice due comes at once). */
    private fun updateAfter(result: Result<Pass>, holder: PassHolder, wait: Long = 200): String? = runBlocking {
        val notify = NotifyCompanionPassesUpdated()
        val update = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(wait) { notify.updates.first() } }
        saver(result, notify).savePass(pass, holder)
        update.await()
    }

    @Test
    fun `only a companion's saved pass notifies its pass list`() {
        assertEquals("c-1", updateAfter(Result.success(pass), PassHolder.TravelCompanion("c-1"), wait = 10_000))
        assertNull(updateAfter(Result.failure(IllegalStateException()), PassHolder.TravelCompanion("c-1")))
        assertNull(updateAfter(Result.success(pass), PassHolder.User))
    }
}
