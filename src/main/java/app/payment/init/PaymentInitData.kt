/*
 * Parses the init response JSON, rejects error responses, and keeps the request and dcc objects.
 * Each derived value is wired to a supplier class wrapped in Kotlin lazy. Every supplier gets this
 * instance and reads requestJson or dccJson only when first accessed. aliasUnused also reads
 * aliasRequired, so evaluating it evaluates that value first.
 */
package app.payment.init

import ch.datatrans.payment.exception.InitializationException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import org.json.JSONObject
import payment.MerchantRequest
import payment.RequestType
import payment.optErrorObject
import payment.optStringOrNull

/**
 * Contains information parsed from the init response JSON.
 *
 */
class PaymentInitData(jsonString: String, mobileToken: String, aliasDefault: Boolean) {

    /**
     * The detail.init.request object that the request-based suppliers read.
     */
    val requestJson: JSONObject

    /**
     * The top-level dcc object; getJSONObject makes it mandatory, so a response without it fails
     * construction.
     */
    val dccJson: JSONObject

    // Evaluated lazily, on first access.

    val aliasRequired: Lazy<Boolean>
    val merchantInfo: Lazy<MerchantRequest>
    val merchantName: Lazy<String>
    val paymentMethodTypes: Lazy<List<PaymentMethodType>>
    val enabledPaymentMethods: Lazy<List<String>>
    val aliasValue: Lazy<String>
    val requestType: Lazy<RequestType>
    val aliasUnused: Lazy<Boolean>
    val useSplitMode: Lazy<Boolean>

    init {
        val mainObject = JSONObject(jsonString)
        // TRANSACTION_NOT_FOUND becomes an unknown-token error, and any other non-blank code
        // throws with that code. A null or blank code falls through and parsing continues.
        val errorObject = mainObject.optErrorObject()
        if (errorObject != null) {
            val errorCode = errorObject.optStringOrNull("code")
            when {
                errorCode == "TRANSACTION_NOT_FOUND" ->
                    throw InitializationException("Unknown mobile token: $mobileToken")
                !errorCode.isNullOrBlank() ->
                    throw InitializationException("An error has occurred with code: $errorCode")
            }
        }

        // Missing detail, init, dcc or request objects throw JSONException out of the constructor.
        val initJson = mainObject.getJSONObject("detail").getJSONObject("init")
        dccJson = mainObject.getJSONObject("dcc")
        requestJson = initJson.getJSONObject("request")
        // Default lazy is synchronized, so each supplier runs at most once per successful access.
        // Passing this from init works because no supplier is invoked until its property is read.
        aliasRequired = lazy(AliasEnabledSupplier(this, aliasDefault))
        merchantInfo = lazy(MerchantInfoSupplier(this))
        merchantName = lazy(MerchantNameSupplier(this))
        paymentMethodTypes = lazy(PaymentMethodTypesSupplier(this))
        enabledPaymentMethods = lazy(EnabledMethodsSupplier(this))
        aliasValue = lazy(AliasSupplier(this))
        requestType = lazy(RequestTypeSupplier(this))
        aliasUnused = lazy(AliasFlagSupplier(this))
        useSplitMode = lazy(SplitModeSupplier(this))
    }

}
