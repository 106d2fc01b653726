package com.zalririx.payment.data

import androidx.annotation.Keep
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.google.gson.l_2
import org.json.JSONException
import org.json.JSONObject

@Keep
data class AvailablePaymentMethodsResponse(
    val paymentMethodsApiResponse: PaymentMethodsApiResponse
) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(
            response: l_2
        ) = AvailablePaymentMethodsResponse(
            paymentMethodsApiResponse = PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(response.toString()))
        )
    }
}
