@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import ch.datatrans.payment.api.SavedPaymentMethod
import ch.datatrans.payment.api.TransactionRegistry
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.MerchantId
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProvider
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle

/** Job 26 with a Datatrans provider: the backend's transaction run in the Datatrans SDK, the alias saved there registered. */
@RunWith(RobolectricTestRunner::class)
class DatatransPaymentMethodTest {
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

    @Test
    fun `the TWINT alias saved in the Datatrans transaction is registered on the profile`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        signInWithGoogle("google-id-token-datatrans")
        val profiles = app.graph.payments.paymentProfilesRepository
        runBlocking { profiles.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        val communities = app.graph.communitiesRepository
        val datatrans = PaymentProvider.DataTrans(MerchantId("merchant"), CurrencyId("CHF"), listOf(PaymentMethodType.TWINT), null)
        communities.setCurrentCommunity(runBlocking { communities.loadCommunities() }.getOrThrow().first().copy(paymentProviders = listOf(datatrans)))

        TransactionRegistry.completeNextWith(SavedPaymentMethod("twint", "datatrans-alias"))
        val intent = Intent(app, CreatePaymentMethodActivity::class.java).putExtra("paymentProfileTags", arrayOf("private"))
        val create = Robolectric.buildActivity(CreatePaymentMethodActivity::class.java, intent).setup().get()
        settle { create.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val methods = runBlocking { profiles.getPaymentProfiles() }.getOrThrow().single().paymentMethods
        assertEquals(listOf("twint"), methods.map { it.displayName })
    }
}
