/*
 * The types a GenericTransaction can have; invoices with items use InvoiceTransaction.
 */
package com.zalririx.common.domain.model

enum class TransactionType {
    CREDIT_BILL,
    INVOICE,
}
