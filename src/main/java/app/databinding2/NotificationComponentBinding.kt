/*
 * Wraps two label-toggle rows, gives them fixed titles, and copies a NotificationSettingsUiModel
 * onto them each time the model is assigned. Visibility and checked state come from separate
 * flags, and a null model counts every flag as false.
 */
package app.databinding2

import android.view.View
import androidx.viewbinding.ViewBinding
import com.zalririx.android.R
import com.zalririx.androidkit.settings.account.notification.model.NotificationSettingsUiModel
import com.zalririx.common.resources.R as AppResourceIds

/** Binding of notification_component: the receipt and bonus switches, shown and set as the model says. */
class NotificationComponentBinding private constructor(private val root: View) : ViewBinding {
    val receiptSwitch = ItemLabelToggleBinding.bind(root.findViewById(R.id.receiptSwitch)!!)
    val bonusSwitch = ItemLabelToggleBinding.bind(root.findViewById(R.id.bonusSwitch)!!)

    var model: NotificationSettingsUiModel? = null
        set(value) {
            field = value
            show(receiptSwitch, value?.isReceiptVisible == true, value?.isReceiptEnabled == true)
            show(bonusSwitch, value?.isBonusVisible == true, value?.isBonusEnabled == true)
        }

    init {
        receiptSwitch.itemLabelSubtitleToggleText.setText(AppResourceIds.string.AccountSettingDailyReceiptTitle)
        bonusSwitch.itemLabelSubtitleToggleText.setText(AppResourceIds.string.AccountSettingNewsletterTitle)
        // Runs the setter once both switches exist, so both rows start hidden and unchecked until
        // a model arrives.
        model = null
    }

    private fun show(toggle: ItemLabelToggleBinding, isVisible: Boolean, isChecked: Boolean) {
        toggle.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The switch is written only when its state differs. For example, a model with the receipt
        // visible but not enabled shows that row unchecked.
        if (toggle.itemLabelSubtitleToggleSwitch.isChecked != isChecked) toggle.itemLabelSubtitleToggleSwitch.isChecked = isChecked
    }

    override fun getRoot(): View = root

    companion object {
        fun bind(root: View) = NotificationComponentBinding(root)
    }
}
