/*
 * Copies the dcc object's enabledPaymentMethods string array, in order, into a new list on each
 * invocation.
 */
package app.payment.init

/**
 * Lazy initializer for enabled payment methods.
 *
 */
class EnabledMethodsSupplier(private val initData: PaymentInitData) : () -> List<String> {

    override fun invoke(): List<String> {
        val result = mutableListOf<String>()

        with(initData.dccJson) {
            // A missing key yields an empty list rather than an error. A present key holding a
            // non-array value still throws JSONException from getJSONArray.
            val enabledPaymentMethods = if (has("enabledPaymentMethods"))
                getJSONArray("enabledPaymentMethods")
            else
                null
            enabledPaymentMethods?.let {
                (0 until it.length()).forEach { index ->
                    result.add(it.getString(index))
                }
            }
        }

        return result
    }

}
