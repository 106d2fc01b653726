/*
 * Writes a formatted amount into a TextView, tinting it dark_confirm only when the amount is below
 * zero.
 */
package app.journey

import android.widget.TextView
import app.ui.setTextColorRes
import com.zalririx.common.ui.R

fun setCurrencyText(textView: TextView, amount: Int, currency: String) {
    textView.text = AmountFormatter.format(amount, currency, textView.context)

    if (amount < 0) {
        textView.setTextColorRes(R.color.dark_confirm)
    }
}
