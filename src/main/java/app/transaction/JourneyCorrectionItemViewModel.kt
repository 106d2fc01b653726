/*
 * Holds the values a journey correction row binds to: the item's amount, its correctedAt time and
 * a price string. The price string is made once, at construction, from the decimal amount and the
 * currency's value. The adapter creates a new instance each time it binds a row.
 */
package app.transaction

import androidx.lifecycle.ViewModel
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.toDecimalAmount
import accessibility.PriceAccessibilityFormatter

class JourneyCorrectionItemViewModel(
    journeyCorrectionInvoiceItem: InvoiceItem.JourneyCorrectionInvoiceItem,
    val currency: CurrencyId,
    priceAccessibilityFormatter: PriceAccessibilityFormatter
) : ViewModel() {
    val amount: Money = journeyCorrectionInvoiceItem.amount
    val timestamp = journeyCorrectionInvoiceItem.correctedAt
    val formattedPrice: String =
        priceAccessibilityFormatter.format(journeyCorrectionInvoiceItem.amount.toDecimalAmount(), currency.value)
}
