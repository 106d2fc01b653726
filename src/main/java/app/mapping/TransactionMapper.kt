/*
 * Converts SDK transactions into domain transactions by checking the runtime type and passing each
 * one to one of two injected mappers.
 */
package app.mapping

import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.domain.model.Transaction.GenericTransaction
import com.zalririx.common.domain.model.Transaction.InvoiceTransaction
import com.zalririx.sdk.api.domains.invoice.InvoiceTransaction as SdkInvoiceTransaction
import com.zalririx.sdk.api.domains.invoice.Transaction as SdkTransaction

class TransactionMapper(
    private val genericTransactionDataDomainMapper: GenericTransactionMapper,
    private val invoiceTransactionMapper: InvoiceTransactionMapper,
) {

    // Map transactions according to the type

    private fun mapGeneric(transaction: SdkTransaction): GenericTransaction =
        genericTransactionDataDomainMapper.toGenericTransaction(transaction)

    private fun mapInvoice(transaction: SdkInvoiceTransaction): InvoiceTransaction =
        invoiceTransactionMapper.toInvoiceTransaction(transaction)

    /**
     * Only an instance of SdkInvoiceTransaction goes to the invoice mapper. Every other
     * SdkTransaction, whatever its subtype, is mapped as a generic transaction, so a new
     * invoice-like subtype needs its own branch above the else.
     */
    fun map(sdkTransaction: SdkTransaction): Transaction =
        when (sdkTransaction) {
            is SdkInvoiceTransaction -> mapInvoice(sdkTransaction)
            else -> mapGeneric(sdkTransaction)
        }
}
