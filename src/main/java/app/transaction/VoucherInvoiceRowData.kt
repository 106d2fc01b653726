/*
 * Exposes a voucher invoice item's campaign name, amount and spoken price text as fixed row values
 * computed when the object is built.
 */
package app.transaction

import accessibility.PriceAccessibilityFormatter
import androidx.lifecycle.ViewModel
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.toDecimalAmount

class VoucherInvoiceRowData(
    voucherInvoiceItem: InvoiceItem.VoucherInvoiceItem,
    val currency: String,
    priceAccessibilityFormatter: PriceAccessibilityFormatter
) : ViewModel() {

    val campaignName = voucherInvoiceItem.campaignName
    val amount: Money = voucherInvoiceItem.amount
    /**
     * The amount is converted to a decimal before formatting, with the currency passed alongside,
     * the same as in the journey invoice row.
     */
    val priceAccessibilityText: String =
        priceAccessibilityFormatter.format(voucherInvoiceItem.amount.toDecimalAmount(), currency)
}
