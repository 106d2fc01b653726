/*
 * Shows a price-correction row of a transaction: show writes the correction's date and amount,
 * both taken from the model at the moment it is called.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.journey.setCurrencyText
import app.transaction.JourneyCorrectionItemViewModel
import com.zalririx.androidkit.R
import transactions.ui.TransactionBindingAdapters

/** Binding of transaction_journey_correction_item: when a journey's price was corrected, and by how much. */
class JourneyCorrectionItemBinding(root: View) : RowBinding<JourneyCorrectionItemViewModel>(root) {
    private val date: TextView = root.findViewById(R.id.transactionDate)!!
    private val price: TextView = root.findViewById(R.id.priceContent)!!

    override fun show(model: JourneyCorrectionItemViewModel) {
        // The timestamp and the currency are LiveData values read once; a later change appears
        // only when show runs again.
        TransactionBindingAdapters.bindDate(date, model.timestamp.value)
        setCurrencyText(price, model.amount.amount, model.currency.value)
        // Screen readers speak formattedPrice in place of the displayed amount.
        price.contentDescription = model.formattedPrice
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            JourneyCorrectionItemBinding(inflater.inflate(R.layout.transaction_journey_correction_item, parent, attachToParent))
    }
}
