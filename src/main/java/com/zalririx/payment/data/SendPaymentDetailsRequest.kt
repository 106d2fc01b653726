package com.zalririx.payment.data

import androidx.annotation.Keep
import org.json.JSONObject
import com.google.gson.annotations.SerializedName

@Keep
data class SendPaymentDetailsRequest(
    @SerializedName("paymentProfileId")
    val paymentProfileId: String,
    @SerializedName("request")
    val details: JSONObject
) {
    /**
     * The keys repeat the SerializedName names; details nests as a JSON object, not a string.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("paymentProfileId", paymentProfileId)
        json.put("request", details)
        return json
    }
}
