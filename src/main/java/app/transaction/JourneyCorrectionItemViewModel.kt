package app.transaction

import androidx.lifecycle.ViewModel
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.toMoney
import accessibility.PriceAccessibilityFormatter

class JourneyCorrectionItemViewModel(
    journeyCorrectionInvoiceItem: InvoiceItem.JourneyCorrectionInvoiceItem,
    val currency: CurrencyId,
    priceAccessibilityFormatter: PriceAccessibilityFormatter
) : ViewModel() {
    /**
     * The raw amount keeps its sign: zero or more is an additional charge, and a negative amount
     * is a deduction.
     */
    val amount: Int = journeyCorrectionInvoiceItem.amount
    val timestamp = journeyCorrectionInvoiceItem.timestamp
    val formattedPrice: String =
        priceAccessibilityFormatter.format(journeyCorrectionInvoiceItem.amount.toMoney(), currency)
}
