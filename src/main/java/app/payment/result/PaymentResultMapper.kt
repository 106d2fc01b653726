/*
 * Converts a payments response into the drop-in result. If the response carries an action, that
 * action takes priority and the result code is ignored. Otherwise the result code decides what
 * text the finished result holds: the payment method type for Authorised and Pending, the refusal
 * reason for Error and Refused, and the code's own name for anything else.
 */
package app.payment.result

import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.dropin.DropInServiceResult
import com.zalririx.payment.data.PaymentsResponse
import com.zalririx.payment.data.ResultCode
import com.google.gson.Gson
import org.json.JSONObject

class PaymentResultMapper {
    private val gson = Gson()

    fun map(paymentsResponse: PaymentsResponse): DropInServiceResult {
        val action = paymentsResponse.response.action
        return if (action != null) {
            // Gson serializes the action to JSON text, which is rebuilt as an org.json object so
            // the drop-in serializer can turn it into its own Action type.
            val actionJson = JSONObject(gson.toJson(paymentsResponse.response.action))
            DropInServiceResult.Action(Action.SERIALIZER.deserialize(actionJson))
        } else {
            when (paymentsResponse.response.resultCode) {
                ResultCode.Authorised -> {
                    // If paymentMethod or its type is null, toString() gives the literal text
                    // "null", not an empty string.
                    DropInServiceResult.Finished(paymentsResponse.paymentMethod?.type.toString())
                }
                ResultCode.Error -> {
                    // A missing refusal reason becomes an empty string, unlike the payment-method
                    // branches.
                    DropInServiceResult.Finished(paymentsResponse.response.refusalReason?.name.orEmpty())
                }
                ResultCode.Pending -> {
                    DropInServiceResult.Finished(paymentsResponse.paymentMethod?.type.toString())
                }
                ResultCode.Refused -> {
                    DropInServiceResult.Finished(paymentsResponse.response.refusalReason?.name.orEmpty())
                }
                else -> {
                    // Every other result code is passed on by its enum name.
                    DropInServiceResult.Finished(paymentsResponse.response.resultCode.name)
                }
            }
        }
    }
}
