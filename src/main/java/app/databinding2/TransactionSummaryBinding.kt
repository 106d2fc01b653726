/*
 * Fills one invoice summary row from TransactionSummaryUiData whenever RowBinding runs its pending
 * bindings for a set model. The price is formatted from its amount and currency through
 * setCurrencyText, and the status text goes through the shared status adapter.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.journey.setCurrencyText
import app.transaction.TransactionSummaryUiData
import com.zalririx.androidkit.R
import transactions.ui.TransactionBindingAdapters

/** Binding of transaction_summary_item: an invoice's total, status, billing account (when shown) and reference number. */
class TransactionSummaryBinding(root: View) : RowBinding<TransactionSummaryUiData>(root) {
    private val price: TextView = root.findViewById(R.id.priceContent)!!
    private val status: TextView = root.findViewById(R.id.transactionStateText)!!
    private val billingAccount: TextView = root.findViewById(R.id.paymentLabel)!!
    private val reference: TextView = root.findViewById(R.id.referenceNumber)!!

    override fun show(model: TransactionSummaryUiData) {
        setCurrencyText(price, model.price.amount, model.currency)
        price.contentDescription = model.priceAccessibilityText
        TransactionBindingAdapters.bindStatus(status, model.status)
        billingAccount.text = model.billingAccountName
        // A null billing account name hides the line completely instead of leaving an empty gap.
        billingAccount.isVisible = model.billingAccountName != null
        // The reference label is turned into text with the row's context at each bind.
        reference.text = model.referenceNumberLabel.text(root.context)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TransactionSummaryBinding(inflater.inflate(R.layout.transaction_summary_item, parent, attachToParent))
    }
}
