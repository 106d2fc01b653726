/*
 * Shows one journey batch row: show writes the amount with its currency into the price view and
 * gives that view the formatted price as its spoken description.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.journey.setCurrencyText
import app.transaction.JourneyBatchItemViewModel
import com.zalririx.androidkit.R

/** Binding of transaction_journey_batch_item: the amount of a batch of journeys on an invoice. */
class JourneyBatchItemBinding(root: View) : RowBinding<JourneyBatchItemViewModel>(root) {
    private val price: TextView = root.findViewById(R.id.priceContent)!!

    override fun show(model: JourneyBatchItemViewModel) {
        // The currency is the LiveData's value at this moment and is not observed, so a later
        // change appears only after show runs again.
        setCurrencyText(price, model.amount.amount, model.currency.value)
        // Screen readers speak formattedPrice in place of the displayed text.
        price.contentDescription = model.formattedPrice
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            JourneyBatchItemBinding(inflater.inflate(R.layout.transaction_journey_batch_item, parent, attachToParent))
    }
}
