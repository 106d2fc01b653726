/*
 * Resolves the request's reqtype string to the RequestType whose value matches it.
 */
package app.payment.init

import payment.RequestType
import payment.optStringOrNull
import android.util.Log

/**
 * Lazy initializer for request type.
 *
 */
class RequestTypeSupplier(private val initData: PaymentInitData) : () -> RequestType {

    override fun invoke(): RequestType {
        // An absent reqtype returns NORMAL directly, and an unmatched one also returns NORMAL
        // after an error log entry.
        val reqtype = initData.requestJson.optStringOrNull("reqtype") ?: return RequestType.NORMAL
        return RequestType.values().find { it.value == reqtype }
                ?: run {
                    Log.e("DTPL", "Unsupported reqtype: $reqtype, using: NOA")
                    return RequestType.NORMAL
                }
    }

}
