package com.zalririx.payment.data

import androidx.annotation.Keep
import org.json.JSONObject
import qh.c_2

@Keep
data class SendPaymentDetailsRequest(
    @c_2("paymentProfileId")
    val paymentProfileId: String,
    @c_2("request")
    val details: JSONObject
) {
    /**
     * The keys repeat the c_2 names; details nests as a JSON object, not a string.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("paymentProfileId", paymentProfileId)
        json.put("request", details)
        return json
    }
}
