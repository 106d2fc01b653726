/*
 * Data-binding adapters that turn transaction fields into TextView text, visibility and status
 * styling, each keyed by the attribute name in its annotation. Each one is a stateless static
 * function, so generated binding code calls it directly whenever the bound value changes.
 */
package transactions.ui

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.zalririx.common.domain.model.TransactionStatus
import com.zalririx.common.domain.model.TransactionStatus.DRAFT
import com.zalririx.common.domain.model.TransactionStatus.SETTLED
import com.zalririx.common.resources.R
import java.text.DateFormat
import java.util.Date
import java.util.Locale

internal object TransactionBindingAdapters {

    @JvmStatic
    @BindingAdapter("date")
    fun bindDate(
        textView: TextView,
        time: Long
    ) {
        // The value is read as epoch milliseconds and formatted with the default locale's short
        // date style.
        textView.text = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(time))
    }

    @JvmStatic
    @BindingAdapter("region")
    fun bindRegion(
        textView: TextView,
        region: String?
    ) = with(textView) {
        // A null region falls back to the unknown-region string.
        text = region ?: context.getString(
            R.string.TransactionHistoryDraftItemUnknownRegionSubtitle
        )
    }

    @JvmStatic
    @BindingAdapter("optionalDate")
    fun bindOptionalDate(
        textView: TextView,
        date: Long?
    ) {
        // A null date leaves whatever text the view already has.
        date?.let { textView.text = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(it)) }
    }

    @JvmStatic
    @BindingAdapter("draftVisibility")
    fun bindDraftVisibility(
        textView: TextView,
        status: TransactionStatus?
    ) {
        // GONE for every status except DRAFT, null included.
        textView.isGone = status != DRAFT
    }

    @JvmStatic
    @BindingAdapter("route")
    fun bindRoute(
        textView: TextView,
        departureStation: String,
        arrivalStation: String
    ) = String.format(Locale.getDefault(), "%s → %s", departureStation, arrivalStation).let {
        textView.text = it
    }

    @JvmStatic
    @BindingAdapter("time")
    fun bindTime(
        textView: TextView,
        time: Long?
    ) {
        // Short time style in the default locale; a null time leaves the existing text untouched.
        time?.let { textView.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(it)) }
    }

    @JvmStatic
    @BindingAdapter("nonDraftVisibility")
    fun bindNonDraftVisibility(
        textView: TextView,
        status: TransactionStatus?
    ) = with(textView) {
        // The inverse of draftVisibility: visible for any status other than DRAFT, null included,
        // and GONE for DRAFT.
        isVisible = status != DRAFT
    }

    @JvmStatic
    @BindingAdapter("status")
    fun bindStatus(
        textView: TextView,
        status: TransactionStatus?
    ) = with(textView) {
        @StringRes val statusResId: Int
        val backgroundResId: Int
        // DRAFT and SETTLED get their own label and background; every other status, and null,
        // shows as unpaid.
        when (status) {
            DRAFT -> {
                statusResId = R.string.Draft
                backgroundResId = com.zalririx.androidkit.R.drawable.transaction_status_gray
            }
            SETTLED -> {
                statusResId = R.string.Paid
                backgroundResId = com.zalririx.androidkit.R.drawable.transaction_status_paid
            }
            else -> {
                statusResId = R.string.Unpaid
                backgroundResId = com.zalririx.androidkit.R.drawable.transaction_status_unpaid
            }
        }
        text = resources.getString(statusResId)
        // Text and background are set together, so a recycled view does not keep the styling of
        // another status.
        setBackgroundResource(backgroundResId)
    }
}
