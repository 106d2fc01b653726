/*
 * Turns one journey invoice item into fixed row values when the object is built: amount, spoken
 * price text, start time and route label.
 */
package app.transaction

import accessibility.PriceAccessibilityFormatter
import androidx.lifecycle.ViewModel
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.toDecimalAmount

class JourneyInvoiceRowData(
    journeyInvoiceItem: InvoiceItem.JourneyInvoiceItem,
    val currency: String,
    priceAccessibilityFormatter: PriceAccessibilityFormatter
) : ViewModel() {

    val amount: Money = journeyInvoiceItem.amount
    val priceAccessibilityText: String =
        priceAccessibilityFormatter.format(journeyInvoiceItem.amount.toDecimalAmount(), currency)
    val timestamp = journeyInvoiceItem.start.at
    /**
     * Joins the start and end station names with an en dash, so stations A and B give "A – B".
     */
    val journeyName = "${journeyInvoiceItem.start.stationName} – ${journeyInvoiceItem.end.stationName}"
}
