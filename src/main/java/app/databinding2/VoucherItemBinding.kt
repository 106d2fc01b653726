/*
 * Fills one voucher row of an invoice from VoucherInvoiceRowData when RowBinding runs its pending
 * bindings for a set model.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.journey.setCurrencyText
import app.transaction.VoucherInvoiceRowData
import com.zalririx.androidkit.R

/** Binding of transaction_voucher_item: a voucher's campaign and the amount it took off an invoice. */
class VoucherItemBinding(root: View) : RowBinding<VoucherInvoiceRowData>(root) {
    private val campaign: TextView = root.findViewById(R.id.transactionVoucherItemSubtitle)!!
    private val price: TextView = root.findViewById(R.id.priceContent)!!

    override fun show(model: VoucherInvoiceRowData) {
        campaign.text = model.campaignName
        // The amount and currency are formatted by the same setCurrencyText that the invoice
        // summary row uses.
        setCurrencyText(price, model.amount.amount, model.currency)
        // The accessibility text replaces what a screen reader would announce for the formatted
        // amount.
        price.contentDescription = model.priceAccessibilityText
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            VoucherItemBinding(inflater.inflate(R.layout.transaction_voucher_item, parent, attachToParent))
    }
}
