/*
 * Builds a MerchantRequest from the fields of the init request JSON.
 */
package app.payment.init

import payment.MerchantRequest
import payment.optStringOrNull

/**
 * Lazy initializer for merchant request.
 *
 */
class MerchantInfoSupplier(private val initData: PaymentInitData) : () -> MerchantRequest {

    override fun invoke(): MerchantRequest {
        // merchantId, currency and refno are mandatory: getString throws JSONException if any is
        // absent, while refno2 and refno3 may end up null.
        val merchantId = initData.requestJson.getString("merchantId")
        val currency = initData.requestJson.getString("currency")
        val refno = initData.requestJson.getString("refno")
        val refno2 = initData.requestJson.optStringOrNull("refno2")
        val refno3 = initData.requestJson.optStringOrNull("refno3")
        return MerchantRequest(merchantId, currency, refno, refno2, refno3)
    }

}
