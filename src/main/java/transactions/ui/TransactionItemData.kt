package transactions.ui

import androidx.lifecycle.MutableLiveData
import app.accessibility.PriceAccessibilityFormatter
import app.config.ConfigProvider
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.domain.model.moneyOf

/**
 * A snapshot: every value is read once at construction and never refreshed.
 */
class TransactionItemData(
    invoiceTransactionData: Transaction.InvoiceTransaction,
    allCommunities: MutableLiveData<List<Community>>,
    priceAccessibilityFormatter: PriceAccessibilityFormatter,
    configProvider: ConfigProvider
) {
    val transactionId: String = invoiceTransactionData.transactionId
    val amount: Int = invoiceTransactionData.amount
    val currency: String = invoiceTransactionData.currency

    // Accessibility text for this transaction's price
    val priceDescription =
        priceAccessibilityFormatter.format(moneyOf(invoiceTransactionData.amount), invoiceTransactionData.currency)


    val status = invoiceTransactionData.status
    /**
     * Null when communities have not been loaded yet or no community matches the id.
     */
    val communityName: String? = allCommunities.value
        ?.firstOrNull { it.id == invoiceTransactionData.communityId }
        ?.name
    /**
     * Null whenever the config flag is off, whatever additionalInfo holds.
     */
    val extra: String? =
        if (configProvider.isAdditionalInfoEnabled) invoiceTransactionData.additionalInfo
            .text else null
}
