/*
 * Tests the credit history repository against a signed-in StubSession. Submitting a promo code
 * must produce exactly one voucher item in the "metro" history, with its amount matching that
 * community's total. Asking about an unknown community must give a failed Result rather than
 * throw. The Retrofit client uses the app graph's Gson so that items parse as they do in the app.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkin

import androidx.test.core.app.ApplicationProvider
import app.coroutine.DispatcherProvider
import com.google.gson.Gson
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.common.adapters.https.CreditHistoryApiClient
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeRequest
import com.zalririx.promotion.data.PromotionsApiClient
import com.zalririx.sdk.api.domains.invoice.VoucherAddedCreditItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.error.NetworkErrorMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class CreditHistoryRepositoryTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    /** The credit history client as the journey graph builds it (its JSON), on the signed-in session. */
    private val repository = CreditHistoryRepository(
        Retrofit.Builder().baseUrl(session.baseUrl).client(session.http)
            .addConverterFactory(GsonConverterFactory.create(ApplicationProvider.getApplicationContext<ZalririxApplication>().graph.gson))
            .build().create(CreditHistoryApiClient::class.java),
        object : DispatcherProvider { override fun dispatcher() = Dispatchers.IO },
        NetworkErrorMapper(Gson()),
    )

    @Test
    fun `a promo code's voucher shows in the community's credit history and total, an unknown community fails`() = runBlocking {
        // The code goes through a separate promotions client on the same session, so the credit
        // comes from the server and not from the repository under test.
        session.client(PromotionsApiClient::class.java).submitPromoCode(PromoCodeRequest("WELCOME5"))

        // single() fails if there is no item or more than one, and the cast fails if the item is
        // of another type.
        val item = repository.getCreditHistory("metro", null).getOrThrow().items.single() as VoucherAddedCreditItem
        assertEquals(50000, item.amount)
        assertEquals("Welcome credit", item.description)
        // The creation time must fall within the last minute, so the item comes from this run.
        assertTrue(item.createdAt.toEpochMilli() > System.currentTimeMillis() - 60_000)
        // The total must equal the one voucher's amount: 50000 in both places.
        assertEquals(50000, repository.getCreditHistoryTotal("metro").getOrThrow().amount)

        assertTrue(repository.getCreditHistory("nowhere", null).isFailure)
    }
}
