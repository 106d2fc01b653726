/*
 * Mutable holder for a name and a chosen issuer, both null until set.
 */
package payment.bybank

import issuer.Issuer

class PayByBankInputData(
    var name: String? = null,
    var issuer: Issuer? = null
)
