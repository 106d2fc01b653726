/*
 * Derives display values for a transaction summary from a TransactionSummaryRowData, computing
 * each one at construction. It exposes the price, its accessibility text in the given currency,
 * the status, an optional billing account name and a reference number label.
 */
package app.transaction

import accessibility.PriceAccessibilityFormatter
import androidx.lifecycle.ViewModel
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.TransactionStatus
import com.zalririx.common.domain.model.toDecimalAmount
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.ArgumentsLabelUiModel
import app.config.ConfigProvider

class TransactionSummaryUiData(
    transactionSummaryRowData: TransactionSummaryRowData,
    val currency: String,
    priceAccessibilityFormatter: PriceAccessibilityFormatter,
    configProvider: ConfigProvider
) : ViewModel() {
    val price: Money = transactionSummaryRowData.price
    val priceAccessibilityText: String =
        priceAccessibilityFormatter.format(transactionSummaryRowData.price.toDecimalAmount(), currency)
    val status: TransactionStatus = transactionSummaryRowData.status
    /**
     * Null whenever configProvider.showBillingAccountName is false, even when the row has a name.
     */
    val billingAccountName: String? =
        transactionSummaryRowData.billingAccountName.takeIf { configProvider.showBillingAccountName }
    /**
     * Pairs a string resource with the external id as its only format argument.
     */
    val referenceNumberLabel = ArgumentsLabelUiModel(
        R.string.TransactionDetailsReferenceNumber,
        listOf(transactionSummaryRowData.externalId)
    )
}
