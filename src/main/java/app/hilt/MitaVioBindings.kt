/*
 * Data-binding adapter that sets a TextView's text to the on or off entry string resource, chosen
 * by the Boolean bound to smart_stop_entry_text.
 */
package app.hilt

import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.zalririx.common.resources.R

@BindingAdapter(
    value = [
        "smart_stop_entry_text",
    ]
)
fun setMitaVioEntryText(
    view: TextView,
    isOn: Boolean
) {
    val stringResId = if (isOn) {
        R.string.TicketSettingsMitaVioEntryValueOn
    } else {
        R.string.TicketSettingsMitaVioEntryValueOff
    }
    view.setText(stringResId)
}
