/*
 * Shows one journey on an invoice: the journey name, its date through
 * TransactionBindingAdapters.bindDate, and the amount through setCurrencyText.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.journey.setCurrencyText
import app.transaction.JourneyInvoiceRowData
import com.zalririx.androidkit.R
import transactions.ui.TransactionBindingAdapters

/** Binding of transaction_journey_item: a journey's stations, start date and amount on an invoice. */
class JourneyItemBinding(root: View) : RowBinding<JourneyInvoiceRowData>(root) {
    private val name: TextView = root.findViewById(R.id.stationName)!!
    private val date: TextView = root.findViewById(R.id.transactionDate)!!
    private val price: TextView = root.findViewById(R.id.priceContent)!!

    override fun show(model: JourneyInvoiceRowData) {
        name.text = model.journeyName
        // The timestamp is a LiveData value read once, so a later change appears only when show
        // runs again.
        TransactionBindingAdapters.bindDate(date, model.timestamp.value)
        // Unlike in the batch and correction rows, the currency here comes straight from the row
        // data and is not read from a LiveData.
        setCurrencyText(price, model.amount.amount, model.currency)
        // Screen readers speak priceAccessibilityText in place of the displayed amount.
        price.contentDescription = model.priceAccessibilityText
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            JourneyItemBinding(inflater.inflate(R.layout.transaction_journey_item, parent, attachToParent))
    }
}
