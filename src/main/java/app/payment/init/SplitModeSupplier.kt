package app.payment.init

import payment.optBooleanOrNull

/**
 * Lazy initializer for split mode flag.
 *
 */
class SplitModeSupplier(private val initData: PaymentInitData) : () -> Boolean {

    override fun invoke(): Boolean {
        // Defaults to false when the key is absent.
        return initData.requestJson.optBooleanOrNull("useSplitMode") ?: false
    }

}
