package com.zalririx.payment.data

import androidx.annotation.Keep
import java.util.Locale
import org.json.JSONObject
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Request payload for the additional payment details call to the Checkout API. The payment
 * component data is sent under `request`, extended with the merchant account, return URL,
 * channel, shopper locale, country code and browser info:
 *
 * {
 *     "paymentProfileId": "profile_id",
 *     "request": {
 *         // payment component data
 *     }
 * }
 */
@Keep
data class AdditionalPaymentDetailsRequest(
    @field:JsonKey("paymentProfileId") val paymentProfileId: String,
    @field:JsonKey("request") val adyenRequest: AdyenRequest
) {
    @Keep
    data class AdyenRequest(
        val merchantAccount: String,
        val returnUrl: String,
        val paymentComponentData: JSONObject,
        val shopperLocale: Locale,
        val countryCode: String
    )

    /**
     * Converts the payload to its JSON representation. Note that this adds the extra fields
     * to [AdyenRequest.paymentComponentData] itself.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("paymentProfileId", paymentProfileId)
            // Each put writes into the caller's paymentComponentData and replaces any existing key
            // of the same name, so the extra fields persist after this call returns.
            adyenRequest.paymentComponentData.put("merchantAccount", adyenRequest.merchantAccount)
            adyenRequest.paymentComponentData.put("returnUrl", adyenRequest.returnUrl)
            adyenRequest.paymentComponentData.put("channel", "Android")
            // The Locale object is stored here, not a language tag string.
            adyenRequest.paymentComponentData.put("shopperLocale", adyenRequest.shopperLocale)
            adyenRequest.paymentComponentData.put("countryCode", adyenRequest.countryCode)
            adyenRequest.paymentComponentData.put(
                "browserInfo", JSONObject().apply {
                    // http.agent may be unset; org.json's put with a null value removes the key,
                    // so browserInfo then goes out empty.
                    put("userAgent", System.getProperty("http.agent"))
                }
            )
            // The nested object is the mutated component data itself, not a copy.
            put("request", adyenRequest.paymentComponentData)
        }
    }

    companion object {
        fun create(
            paymentProfileId: String,
            merchantAccount: String,
            returnUrl: String,
            paymentComponentData: JSONObject,
            shopperLocale: Locale,
            countryCode: String
        ) = AdditionalPaymentDetailsRequest(
            paymentProfileId = paymentProfileId,
            adyenRequest = AdyenRequest(
                merchantAccount = merchantAccount,
                returnUrl = returnUrl,
                paymentComponentData = paymentComponentData,
                shopperLocale = shopperLocale,
                countryCode = countryCode
            )
        )
    }
}
