package app.payment.result

import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.dropin.b_2
import com.zalririx.payment.data.PaymentsResponse
import com.zalririx.payment.data.ResultCode
import com.google.gson.Gson
import org.json.JSONObject

class PaymentResultMapper {
    private val gson = Gson()

    /**
     * When the response carries an action, it always takes precedence; the result code is only
     * consulted when there is no action.
     */
    fun map(paymentsResponse: PaymentsResponse): b_2 {
        val action = paymentsResponse.response.action
        return if (action != null) {
            // The action is turned back into JSON with Gson and parsed again by the Adyen
            // serializer, so its field names must match the JSON that serializer reads.
            val actionJson = JSONObject(gson.toJson(paymentsResponse.response.action))
            b_2.a_2(Action.SERIALIZER.deserialize(actionJson))
        } else {
            when (paymentsResponse.response.resultCode) {
                ResultCode.Authorised -> {
                    b_2.c_2(paymentsResponse.paymentMethod?.type.toString())
                }
                ResultCode.Error -> {
                    b_2.c_2(paymentsResponse.response.refusalReason?.name.orEmpty())
                }
                ResultCode.Pending -> {
                    b_2.c_2(paymentsResponse.paymentMethod?.type.toString())
                }
                ResultCode.Refused -> {
                    b_2.c_2(paymentsResponse.response.refusalReason?.name.orEmpty())
                }
                else -> {
                    b_2.c_2(paymentsResponse.response.resultCode.name)
                }
            }
        }
    }
}
