package app.transaction

import androidx.lifecycle.ViewModel
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.toMoney
import accessibility.PriceAccessibilityFormatter

/**
 * Keeps the raw amount for the layout, plus a price formatted with the row's currency.
 */
class JourneyBatchItemViewModel(
    journeyBatchInvoiceItem: InvoiceItem.JourneyBatchInvoiceItem,
    val currency: CurrencyId,
    priceAccessibilityFormatter: PriceAccessibilityFormatter
) : ViewModel() {
    val amount: Int = journeyBatchInvoiceItem.amount
    val formattedPrice: String =
        priceAccessibilityFormatter.format(journeyBatchInvoiceItem.amount.toMoney(), currency)
}
