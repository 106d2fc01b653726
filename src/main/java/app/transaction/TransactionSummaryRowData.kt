/*
 * Value holder for a transaction's status, price, billing account name and external id.
 */
package app.transaction

import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.TransactionStatus

data class TransactionSummaryRowData(
    val status: TransactionStatus,
    val price: Money,
    val billingAccountName: String,
    val externalId: String
)
