package com.zalririx.payment.service.adyen

import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.DropInServiceResult
import com.zalririx.android.ZalririxApplication
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The drop-in's service: sends the shopper's payment method, and the details of any further step, to the backend
 * through the payment graph's AdditionalPaymentDetailsHandler and answers the drop-in with the mapped result.
 */
class AdyenDropInService : DropInService() {

    private val scope = MainScope()

    private val handler by lazy { (applicationContext as ZalririxApplication).graph.payments.additionalPaymentDetailsHandler }

    override fun onSubmit(paymentComponentData: JSONObject) {
        answer { handler.fetchAdditionalPaymentDetails(paymentComponentData, "adyencheckout://$packageName") }
    }

    override fun onAdditionalDetails(details: JSONObject) {
        answer { handler.sendPaymentDetails(details) }
    }

    private fun answer(step: suspend () -> Result<Any?>) {
        scope.launch {
            step().onSuccess { sendResult(it as DropInServiceResult) }.onFailure {
                handler.reportError(CreatePaymentMethodState.Error.Other())
                sendResult(DropInServiceResult.Error(it.message))
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
