/*
 * Drives UserPaymentsAdapter over UserHttpAdapterImpl against a signed-in StubSession and collects
 * each answer through an Answer proxy of the matching dispatcher interface. Creating a profile,
 * listing profiles and asking for the active profile must all yield the same profile. Deleting a
 * payment method from an unknown profile must reach onNotFound.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.services.UserPayments
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.StubSession

/** Payment profiles through the SDK's user payments adapter, as UserServiceImpl calls it, against the stand-in. */
class UserPaymentsTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    private val payments = UserPaymentsAdapter(
        UserHttpAdapterImpl(session.authorizedRetrofit(), CallbackDispatcher(CoroutineScope(Dispatchers.IO), DefaultDispatcherProvider)),
    )

    @Test
    fun `a created payment profile is listed and, being the first, active`() {
        val created = Answer(UserPayments.CreatePaymentProfileDispatcher::class.java)
        payments.createPaymentProfile("Work", setOf("business"), created.dispatcher)
        // second is the argument of the first callback, here the profile handed to the result
        // callback; the cast fails the test if any other callback came first.
        val profile = created.get().second as PaymentProfile
        assertEquals("Work", profile.name().value())

        val listed = Answer(UserPayments.GetPaymentProfilesDispatcher::class.java)
        payments.getPaymentProfiles(listed.dispatcher)
        // The list must hold exactly this profile, compared by id values.
        assertEquals(listOf(profile.id().value()), (listed.get().second as List<*>).map { (it as PaymentProfile).id().value() })

        val active = Answer(UserPayments.ActivePaymentProfileDispatcher::class.java)
        payments.getActivePaymentProfile(active.dispatcher)
        // No call activates the profile, so it is active only because it was the first one
        // created.
        assertEquals(profile.id().value(), (active.get().second as PaymentProfile).id().value())
    }

    @Test
    fun `removing a payment method from an unknown profile is not found`() {
        val deleted = Answer(UserPayments.DeletePaymentMethodDispatcher::class.java)
        payments.deletePaymentMethod(PaymentProfileId.create("no-such-profile"), PaymentMethodId.create("m-1"), deleted.dispatcher)
        assertEquals("onNotFound", deleted.get().first)
    }
}
