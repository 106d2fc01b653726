/*
 * Exposes payment profile and payment method operations through a Retrofit-built
 * PaymentProfileApi. Each method hands the request to bridge.launchApiCall as a block, together
 * with the caller's callback, so results reach the caller only through that callback. Typed ids
 * are unwrapped to their raw value before they go into the request.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.internal.adapters.https.model.PaymentProfilesCreationRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodsOrderingRest
import retrofit2.Retrofit

internal class PaymentMethodsRepository(authorized: Retrofit, private val bridge: CallbackDispatcher) {
    /**
     * Retrofit builds the API implementation once, when the repository is constructed, and every
     * method shares it.
     */
    internal val api = authorized.create(PaymentProfileApi::class.java)

    fun createPaymentProfile(callback: ProfileListCallback) {
        // Without a name the profile is created from an empty draft.
        bridge.launchApiCall(callback) { api.createPaymentProfileFromDraft(emptyMap()) }
    }

    fun createPaymentProfile(name: String, tags: Set<String>, callback: CreatePaymentProfileCallback) {
        bridge.launchApiCall(callback) {
            api.createPaymentProfile(PaymentProfilesCreationRest(name, tags))
        }
    }

    fun getActivePaymentProfile(callback: ActivePaymentProfileCallback) {
        bridge.launchApiCall(callback) { api.getActivePaymentProfile() }
    }

    fun setActivePaymentProfile(paymentProfileId: PaymentProfileId, callback: ActivePaymentProfileCallback) {
        // Only the raw id value goes into the call; the callback type is the same one
        // getActivePaymentProfile uses.
        bridge.launchApiCall(callback) { api.activatePaymentProfile(paymentProfileId.value) }
    }

    fun getPaymentProfile(callback: GetPaymentProfileCallback) {
        bridge.launchApiCall(callback) { api.getPaymentProfile() }
    }

    fun getPaymentProfiles(callback: GetPaymentProfilesCallback) {
        bridge.launchApiCall(callback) { api.listPaymentProfiles() }
    }

    fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft,
        callback: CreatePaymentMethodCallback
    ) {
        bridge.launchApiCall(callback) {
            api.addPaymentMethod(paymentProfileId.value, paymentMethodDraft)
        }
    }

    fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId,
        callback: DeletePaymentMethodCallback
    ) {
        // orEmpty turns a null result into an empty value of the same type, so the callback
        // receives an empty value instead of null.
        bridge.launchApiCall(callback) { api.deletePaymentMethod(paymentProfileId.value, paymentMethodId.value).orEmpty() }
    }

    fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        callback: PaymentMethodsCallback
    ) {
        bridge.launchApiCall(callback) {
            api.updatePaymentMethodOrdering(
                paymentProfileId.value,
                PaymentMethodsOrderingRest(paymentMethodsOrdering.paymentMethodIds.map { it.value }),
            )
        }
    }
}
