/*
 * Maps the request's paymentmethod identifier array to PaymentMethodType values, keeping their
 * order.
 */
package app.payment.init

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/**
 * Lazy initializer for available payment method types.
 *
 */
class PaymentMethodTypesSupplier(private val initData: PaymentInitData) : () -> List<PaymentMethodType> {

    override fun invoke(): List<PaymentMethodType> {
        val result = mutableListOf<PaymentMethodType>()

        // The array is mandatory. Identifiers that fromIdentifier maps to null are dropped, so the
        // result can be shorter than the array or empty.
        val paymentMethods = initData.requestJson.getJSONArray("paymentmethod")
        (0 until paymentMethods.length()).forEach { index ->
            PaymentMethodType.fromIdentifier(paymentMethods.getString(index))?.let { result.add(it) }
        }

        return result
    }

}
