/*
 * Computes aliasUnused, and reading it forces evaluation of aliasRequired's lazy value.
 */
package app.payment.init

import payment.optBooleanOrNull

/**
 * Lazy initializer for alias flag.
 *
 */
class AliasFlagSupplier(private val initData: PaymentInitData) : () -> Boolean {

    override fun invoke(): Boolean {
        return initData.requestJson.optBooleanOrNull("useAlias") == true ||
                initData.aliasRequired.value == false
    }

}
