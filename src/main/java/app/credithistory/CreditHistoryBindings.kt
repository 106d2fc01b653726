/*
 * Data binding adapters that turn credit history values into view state: visibility flags, a
 * formatted total, short dates, money amounts and reason strings. The "visible" attribute has
 * separate adapters for RecyclerView and ProgressBar and a two-attribute form for TextView. Data
 * binding picks the adapter by the view's type and the attributes that are set.
 */
package app.credithistory

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.common.resources.R
import com.zalririx.common.domain.model.Money
import com.zalririx.androidkit.common.domain.creditHistory.CreditHistoryTotal
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import com.zalririx.sdk.api.domains.Instant
import app.journey.AmountFormatter
import java.text.DateFormat
import java.util.Date
import java.util.Locale

@BindingAdapter("visibleOrInvisible")
fun setImageVisible(imageView: ImageView, isVisible: Boolean) {
    imageView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("visible")
fun setRecyclerViewVisible(recyclerView: RecyclerView, isVisible: Boolean) {
    recyclerView.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * The container shows only while loading is true and status is false. Any other combination hides
 * it.
 */
@BindingAdapter(value = ["status", "loading"])
fun setConstraintLayoutVisible(constraintLayout: ConstraintLayout, status: Boolean, isLoading: Boolean) {
    constraintLayout.visibility = if (isLoading && !status) View.VISIBLE else View.GONE
}

/**
 * A null total passes null amount and currency to AmountFormatter.
 */
@BindingAdapter("total")
fun setTotalText(textView: TextView, total: CreditHistoryTotal?) {
    textView.text = AmountFormatter.format(total?.amount, total?.currency, textView.context)
}

/**
 * The date is formatted in the default locale's SHORT date style, and a null date gives an empty
 * string.
 */
@BindingAdapter(value = ["date"])
fun setDateText(textView: TextView, date: Instant?) {
    val dateString: String =
        date?.let {
            String.format(
                Locale.getDefault(), "%s", DateFormat.getDateInstance((DateFormat.SHORT))
                    .format(Date(it.toEpochMilli()))
            )
        } ?: ""
    textView.text = dateString
}

/**
 * A null money value, or a null result from the formatter, both give empty text.
 */
@BindingAdapter(value = ["money", "currency"])
fun setMoneyText(textView: TextView, money: Money?, currency:String?) {
    val moneyText: CharSequence?
    if (money != null) {
        moneyText = AmountFormatter.format(money.amount, currency, textView.context, true)
            ?: ""
    } else {
        moneyText = ""
    }
    textView.text = moneyText
}

/**
 * UNKNOWN leaves whatever text the view already holds.
 */
@BindingAdapter("creditItemReal")
fun setCreditItemReason(textView: TextView, creditItemType: CreditItem.CreditItemType) {
    when (creditItemType) {
        CreditItem.CreditItemType.VOUCHERADDED -> textView.text =
            textView.context.getString(R.string.CreditHistoryItemReasonVoucherAdded)
        CreditItem.CreditItemType.VOUCHEREXPIRED -> textView.text =
            textView.context.getString(R.string.CreditHistoryItemReasonVoucherExpired)
        CreditItem.CreditItemType.INVOICEPAYMENT -> textView.text =
            textView.context.getString(R.string.CreditHistoryItemReasonInvoicePayment)
        CreditItem.CreditItemType.UNKNOWN -> { /* no-op */ }
    }
}

/**
 * The view is shown only when both flags are true.
 */
@BindingAdapter(value=["isClickable", "visible"])
fun setTextViewVisible(textView : TextView, isClickable:Boolean, isVisible: Boolean) {
    textView.visibility = if(isVisible && isClickable) View.VISIBLE else View.GONE
}

@BindingAdapter("visible")
fun setProgressBarVisible(progressBar : ProgressBar, isVisible: Boolean) {
    progressBar.visibility = if(isVisible) View.VISIBLE else View.GONE
}
