/*
 * Runs the promotion repository against a signed-in stub session. An unknown code fails, a known
 * code joins a promotion whose voucher appears through the voucher repository, and leaving the
 * promotion empties the joined list. The repository runs on the IO dispatcher through an anonymous
 * DispatcherProvider and maps errors with a Gson-backed mapper. A fresh session is created per
 * test instance and stopped after each test.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.promotion

import app.coroutine.DispatcherProvider
import app.errors2.ErrorResult
import app.promotion.repository.PromotionRepositoryImpl
import com.google.gson.Gson
import com.zalririx.promotion.data.PromotionsApiClient
import com.zalririx.promotion.data.VoucherRepository
import com.zalririx.promotion.data.VouchersApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.error.NetworkErrorMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class PromotionRepositoryTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    private val repository = PromotionRepositoryImpl(
        session.client(PromotionsApiClient::class.java),
        object : DispatcherProvider { override fun dispatcher() = Dispatchers.IO },
        NetworkErrorMapper(Gson()),
    )

    @Test
    fun `a promo code joins its promotion and gives its voucher, leaving it removes it, an unknown code fails`() = runBlocking {
        // An unknown code comes back as a failed Result whose exception is an ErrorResult, not as
        // a thrown exception.
        assertTrue(repository.submitVerificationCode("NOPE").exceptionOrNull() is ErrorResult)

        assertEquals("WELCOME5", repository.submitVerificationCode("WELCOME5").getOrThrow().promoCode)
        // Here logout() returns the joined promotions, and single() fails unless the code joined
        // exactly one.
        val joined = repository.logout().getOrThrow().single()
        assertEquals("Welcome credit", repository.requestVerificationCode(joined.id).getOrThrow().displayName)
        // After joining, the voucher client returns exactly one voucher, with an amount of 50000.
        assertEquals(listOf(50000), VoucherRepository(session.client(VouchersApiClient::class.java)).checkLoginState().map { it.amount })

        // Calling resendVerificationCode with the joined promotion's id leaves it, so the list
        // that follows is empty.
        repository.resendVerificationCode(joined.id).getOrThrow()
        assertEquals(emptyList<Any>(), repository.logout().getOrThrow())
    }
}
