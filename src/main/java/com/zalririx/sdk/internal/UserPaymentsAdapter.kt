/*
 * Implements the public payments service by forwarding each call to the HTTP api adapter and
 * wrapping the caller's dispatcher in a callback object for that reply. Arguments pass through
 * unchanged. No method returns a value, so results come back only through those callbacks.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.services.UserPayments

/**
 * Every method casts the adapter to UserHttpAdapterImpl, so any other UserHttpAdapter fails with
 * ClassCastException on the first call.
 */
internal class UserPaymentsAdapter(
    private val adapter: UserHttpAdapter,
) : UserPayments {

    /**
     * This no-argument overload uses ProfileListCallback, while the named overload below uses
     * CreatePaymentProfileCallback, although both take the same dispatcher type.
     */
    override fun createPaymentProfile(dispatcher: UserPayments.CreatePaymentProfileDispatcher) {
        (adapter as UserHttpAdapterImpl).apiAdapter.createPaymentProfile(
            ProfileListCallback(dispatcher)
        )
    }

    override fun createPaymentProfile(name: String, tags: Set<String>, dispatcher: UserPayments.CreatePaymentProfileDispatcher) {
        (adapter as UserHttpAdapterImpl).apiAdapter.createPaymentProfile(
            name,
            tags,
            CreatePaymentProfileCallback(dispatcher)
        )
    }

    /**
     * The draft is forwarded unchanged with the profile id, and the outcome is reported only
     * through CreatePaymentMethodCallback.
     */
    override fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft,
        dispatcher: UserPayments.CreatePaymentMethodDispatcher,
    ) {
        (adapter as UserHttpAdapterImpl).apiAdapter.createPaymentMethod(
            paymentProfileId,
            paymentMethodDraft,
            CreatePaymentMethodCallback(dispatcher),
        )
    }

    override fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId,
        deletePaymentMethodDispatcher: UserPayments.DeletePaymentMethodDispatcher,
    ) {
        (adapter as UserHttpAdapterImpl).apiAdapter.deletePaymentMethod(
            paymentProfileId,
            paymentMethodId,
            DeletePaymentMethodCallback(deletePaymentMethodDispatcher),
        )
    }

    /**
     * This shares ActivePaymentProfileCallback with setActivePaymentProfile, so reads and writes
     * of the active profile answer the same dispatcher type.
     */
    override fun getActivePaymentProfile(dispatcher: UserPayments.ActivePaymentProfileDispatcher) {
        (adapter as UserHttpAdapterImpl).apiAdapter.getActivePaymentProfile(
            ActivePaymentProfileCallback(dispatcher)
        )
    }

    override fun getPaymentProfile(dispatcher: UserPayments.GetPaymentProfileDispatcher) {
        (adapter as UserHttpAdapterImpl).apiAdapter.getPaymentProfile(
            callback = GetPaymentProfileCallback(dispatcher)
        )
    }

    override fun getPaymentProfiles(dispatcher: UserPayments.GetPaymentProfilesDispatcher) {
        (adapter as UserHttpAdapterImpl).apiAdapter.getPaymentProfiles(
            GetPaymentProfilesCallback(dispatcher)
        )
    }

    /**
     * The ordering is forwarded as given. The result reaches the dispatcher through
     * PaymentMethodsCallback, which no other method here uses.
     */
    override fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        dispatcher: UserPayments.OrderPaymentMethodDispatcher,
    ) {
        (adapter as UserHttpAdapterImpl).apiAdapter.orderPaymentMethod(
            paymentProfileId,
            paymentMethodsOrdering,
            PaymentMethodsCallback(dispatcher),
        )
    }

    /**
     * The reply goes through the same callback type as getActivePaymentProfile.
     */
    override fun setActivePaymentProfile(
        paymentProfileId: PaymentProfileId,
        dispatcher: UserPayments.ActivePaymentProfileDispatcher,
    ) {
        (adapter as UserHttpAdapterImpl).apiAdapter.setActivePaymentProfile(
            paymentProfileId,
            ActivePaymentProfileCallback(dispatcher),
        )
    }
}
