/*
 * Wraps the Adyen SDK's parsed payment methods response, built from a Gson JSON object.
 */
package com.zalririx.payment.data

import androidx.annotation.Keep
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject

@Keep
data class AvailablePaymentMethodsResponse(
    val paymentMethodsApiResponse: PaymentMethodsApiResponse
) {
    companion object {
        /**
         * Converts the Gson object to a string and reparses it as org.json for the SDK serializer.
         * Malformed data throws JSONException.
         */
        @Throws(JSONException::class)
        fun fromJson(
            response: JsonObject
        ) = AvailablePaymentMethodsResponse(
            paymentMethodsApiResponse = PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(response.toString()))
        )
    }
}
