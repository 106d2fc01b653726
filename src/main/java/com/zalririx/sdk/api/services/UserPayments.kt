/*
 * Manages payment profiles and their payment methods in callback style: each call returns nothing
 * and reports through the dispatcher it takes. Every dispatcher here extends
 * DispatcherWithAuthedApiCall, Dispatcher of its result type and Dispatcher.NotFound, and some add
 * refusal callbacks for their call. Creating, deleting or ordering a payment method always names
 * the PaymentProfileId it belongs to.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/**
 * The user's payment profiles and their payment methods. Each call answers through its
 * dispatcher.
 */
interface UserPayments {
    /**
     * Overloaded with a form that takes a name and tags; both forms share
     * CreatePaymentProfileDispatcher.
     */
    fun createPaymentProfile(dispatcher: CreatePaymentProfileDispatcher)

    fun createPaymentProfile(name: String, tags: Set<String>, dispatcher: CreatePaymentProfileDispatcher)

    fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft,
        dispatcher: CreatePaymentMethodDispatcher,
    )

    fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId,
        deletePaymentMethodDispatcher: DeletePaymentMethodDispatcher,
    )

    /**
     * The getter and the setter share ActivePaymentProfileDispatcher, so both report a
     * PaymentProfile on success.
     */
    fun getActivePaymentProfile(dispatcher: ActivePaymentProfileDispatcher)

    fun setActivePaymentProfile(paymentProfileId: PaymentProfileId, dispatcher: ActivePaymentProfileDispatcher)

    /**
     * Takes no id and yields a single PaymentProfile, while getPaymentProfiles yields a List.
     */
    fun getPaymentProfile(dispatcher: GetPaymentProfileDispatcher)

    fun getPaymentProfiles(dispatcher: GetPaymentProfilesDispatcher)

    /**
     * Success is typed as a List of PaymentMethod, and the dispatcher has separate callbacks for a
     * missing method and for a missing profile.
     */
    fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        dispatcher: OrderPaymentMethodDispatcher,
    )

    interface CreatePaymentProfileDispatcher :
        DispatcherWithAuthedApiCall, Dispatcher<PaymentProfile>, Dispatcher.NotFound {
        fun onAlreadyExists()
    }

    interface CreatePaymentMethodDispatcher :
        DispatcherWithAuthedApiCall, Dispatcher<PaymentMethod>, Dispatcher.NotFound {
        fun onPaymentMethodRejected()
    }

    /**
     * Success is typed as kotlin.Unit; its two extra callbacks name refusal cases of their own.
     */
    interface DeletePaymentMethodDispatcher : DispatcherWithAuthedApiCall, Dispatcher<Unit>, Dispatcher.NotFound {
        fun onUsedByUnsettledTransactions()

        fun onUserHasActiveTracker()
    }

    interface ActivePaymentProfileDispatcher :
        DispatcherWithAuthedApiCall, Dispatcher<PaymentProfile>, Dispatcher.NotFound

    interface GetPaymentProfileDispatcher :
        DispatcherWithAuthedApiCall, Dispatcher<PaymentProfile>, Dispatcher.NotFound

    interface GetPaymentProfilesDispatcher :
        DispatcherWithAuthedApiCall, Dispatcher<List<PaymentProfile>>, Dispatcher.NotFound

    interface OrderPaymentMethodDispatcher :
        DispatcherWithAuthedApiCall, Dispatcher<List<PaymentMethod>>, Dispatcher.NotFound {
        fun onPaymentMethodNotFound()

        fun onPaymentProfileDoesNotExist()
    }
}
