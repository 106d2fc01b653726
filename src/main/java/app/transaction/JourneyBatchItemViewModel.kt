/*
 * Exposes a journey batch invoice item to a data-bound row. It keeps the item's amount as it is.
 * It also formats that amount, with the currency's value, into a price string through
 * PriceAccessibilityFormatter once, at construction.
 */
package app.transaction

import androidx.lifecycle.ViewModel
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.toDecimalAmount
import accessibility.PriceAccessibilityFormatter

class JourneyBatchItemViewModel(
    journeyBatchInvoiceItem: InvoiceItem.JourneyBatchInvoiceItem,
    val currency: CurrencyId,
    priceAccessibilityFormatter: PriceAccessibilityFormatter
) : ViewModel() {
    val amount: Money = journeyBatchInvoiceItem.amount
    val formattedPrice: String =
        priceAccessibilityFormatter.format(journeyBatchInvoiceItem.amount.toDecimalAmount(), currency.value)
}
