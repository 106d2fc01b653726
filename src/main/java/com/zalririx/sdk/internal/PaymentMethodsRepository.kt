package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import retrofit2.Retrofit

/**
 * Wraps the payment-profile API created once from the authorized Retrofit. Every call hands its
 * request block and callback to bridge.launchApiCall; unwrapped ids are passed as raw values.
 */
internal class PaymentMethodsRepository(authorized: Retrofit, private val bridge: CallbackDispatcher) {
    private val api = authorized.create(PaymentProfileApi::class.java)

    fun fetchPaymentProfiles(callback: ActivePaymentProfileCallback) {
        // The block maps the API response to the domain type the callback expects, so the mapping
        // runs inside the launched call.
        bridge.launchApiCall(callback) { api.fetchPaymentProfiles().toPaymentProfileV1Domain() }
    }

    fun fetchPaymentProfile(paymentProfileId: PaymentProfileId, callback: ActivePaymentProfileCallback) {
        bridge.launchApiCall(callback) {
            api.fetchPaymentProfile(paymentProfileId.value).toPaymentProfileV1Domain()
        }
    }

    fun fetchPaymentMethodsList(callback: ProfileListCallback) {
        bridge.launchApiCall(callback) { api.fetchPaymentMethodsList().toPaymentMethodWebViewRequestDomain() }
    }

    fun createPaymentProfile(name: String, tags: Set<String>, callback: CreatePaymentProfileCallback) {
        bridge.launchApiCall(callback) {
            // Name and tags go to the API as given; no validation happens here.
            api.createPaymentProfiles(name, tags).toPaymentProfileDraftDomain()
        }
    }

    fun fetchPaymentMethodDrafts(callback: GetPaymentProfileCallback) {
        bridge.launchApiCall(callback) { api.fetchPaymentMethodDrafts().toPaymentMethodDraftDomain() }
    }

    fun fetchPaymentProfileSummaries(callback: GetPaymentProfilesCallback) {
        bridge.launchApiCall(callback) { api.fetchPaymentProfileSummaries().toPaymentProfileSummaryDomain() }
    }

    fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft,
        callback: CreatePaymentMethodCallback
    ) {
        bridge.launchApiCall(callback) {
            // The API result is returned as is, without a domain mapping, unlike the fetch calls.
            api.createPaymentMethod(paymentProfileId.value, paymentMethodDraft)
        }
    }

    fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId,
        callback: DeletePaymentMethodCallback
    ) {
        // Both ids are needed: the method is addressed within its profile.
        bridge.launchApiCall(callback) { api.deletePaymentMethod(paymentProfileId.value, paymentMethodId.value); }
    }

    fun updatePaymentMethodsOrdering(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        callback: PaymentMethodsCallback
    ) {
        bridge.launchApiCall(callback) {
            // The ordering is converted to its V1 wire form before sending.
            api.updatePaymentMethodsOrdering(
                paymentProfileId.value,
                paymentMethodsOrdering.toPaymentMethodsOrderingV1(),
            )
        }
    }
}
