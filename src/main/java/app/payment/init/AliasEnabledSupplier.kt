/*
 * Computes PaymentInitData's aliasRequired flag from the request's amount, useAlias and aliasCC
 * fields plus a caller-supplied default.
 */
package app.payment.init

import payment.optBooleanOrNull
import payment.optStringOrNull

/**
 * Lazy initializer for alias requirement flag.
 *
 */
class AliasEnabledSupplier(private val initData: PaymentInitData, private val aliasDefault: Boolean) : () -> Boolean {

    override fun invoke(): Boolean {
        val amount = initData.requestJson.getInt("amount")
        val useAlias = initData.requestJson.optBooleanOrNull("useAlias")
        val aliasCC = initData.requestJson.optStringOrNull("aliasCC")
        // Amount 0 with useAlias true gives false. A missing amount throws from getInt.
        return amount > 0 || useAlias == false ||
                (useAlias == null && (aliasCC != null || aliasDefault))
    }

}
