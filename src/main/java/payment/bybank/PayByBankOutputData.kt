/*
 * Immutable pay-by-bank result holding the selected issuer, if any, and the issuer list, exposed
 * through PhoneNumberInput. Equality and hashing use only these two fields.
 */
package payment.bybank

import input.PhoneNumberInput
import issuer.Issuer

class PayByBankOutputData(
    val selectedIssuer: Issuer?,
    val issuers: List<Issuer>
): PhoneNumberInput {
    /**
     * Computed once at construction; true only when an issuer was selected.
     */
    override val hasSelectedIssuer = selectedIssuer != null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayByBankOutputData) return false

        if (selectedIssuer != other.selectedIssuer) return false
        if (issuers != other.issuers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedIssuer?.hashCode() ?: 0
        result = 31 * result + issuers.hashCode()
        return result
    }

    override fun toString(): String {
        return "PayByBankOutputData(selectedIssuer=$selectedIssuer, issuers=$issuers)"
    }
}
