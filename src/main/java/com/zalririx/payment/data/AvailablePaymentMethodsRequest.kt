/*
 * Builds the body for fetching available payment methods. create maps the app's PaymentMethodType
 * list to Adyen types and puts every Adyen type left unmatched in the blocked set. Gson then
 * serializes the nested AdyenRequest under `request`.
 */
package com.zalririx.payment.data

import androidx.annotation.Keep
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.sdk.domain.model.payment.AdyenPaymentMethodType
import java.util.Locale
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Represents the request payload necessary in order to retrieve the information about available
 * payment methods.
 *
 * Note the field [AdyenRequest.acceptedPaymentMethods] is serialized as `allowedPaymentMethods`;
 * [AdyenRequest.blockedPaymentMethods] holds every other [AdyenPaymentMethodType].
 */
@Keep
data class AvailablePaymentMethodsRequest(
    @field:JsonKey("paymentProfileId") val paymentProfileId: String,
    @field:JsonKey("request") val adyenRequest: AdyenRequest
) {
    @Keep
    data class AdyenRequest(
        val merchantAccount: String,
        val countryCode: String,
        @field:JsonKey("allowedPaymentMethods") val acceptedPaymentMethods: Set<AdyenPaymentMethodType>,
        val blockedPaymentMethods: Set<AdyenPaymentMethodType>,
        val shopperLocale: Locale,
        val channel: String = ANDROID_CHANNEL,
    )

    companion object {
        /**
         * This is the default for AdyenRequest.channel, so every request built by create sends
         * this value.
         */
        private const val ANDROID_CHANNEL = "Android"

        fun create(
            paymentProfileId: String,
            merchantAccount: String,
            countryCode: String,
            acceptedPaymentMethods: List<PaymentMethodType>,
            shopperLocale: Locale
        ): AvailablePaymentMethodsRequest {
            // mapNotNull drops app types with no Adyen counterpart, and the set collapses
            // duplicates, so an empty input list gives an empty accepted set.
            val accepted = acceptedPaymentMethods
                .mapNotNull { AdyenPaymentMethodType.fromPaymentMethodType(it) }
                .toSet()
            // Blocked is the complement of accepted. With three Adyen types and two accepted, the
            // one left is blocked, so the two sets never overlap and together hold every type.
            return AvailablePaymentMethodsRequest(
                paymentProfileId = paymentProfileId,
                adyenRequest = AdyenRequest(
                    merchantAccount = merchantAccount,
                    countryCode = countryCode,
                    acceptedPaymentMethods = accepted,
                    blockedPaymentMethods = AdyenPaymentMethodType.values().toSet() - accepted,
                    shopperLocale = shopperLocale
                )
            )
        }
    }
}
