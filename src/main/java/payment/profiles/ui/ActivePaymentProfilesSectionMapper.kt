/*
 * Builds the active payment profile section as a title, one selectable row per profile, then a
 * footer text item. Rows come from ActivePaymentProfileItemMapper, and clicking one passes the
 * row's underlying PaymentProfile to the selection listener. The listener is read at click time,
 * so setSelectionListener may run before or after buildItems. Until it is set, clicks do nothing.
 */
package payment.profiles.ui

import android.content.res.Resources
import app.ui.list.ListItemModel
import com.zalririx.androidkit.R as AndroidKitResources
import com.zalririx.androidkit.payment.profiles.model.ActivePaymentProfile
import com.zalririx.common.domain.model.PaymentProfile
import com.zalririx.common.list.model.TitleItemUiModel
import com.zalririx.common.model.TextData
import com.zalririx.common.resources.R as AppResourceIds

internal class ActivePaymentProfilesSectionMapper(
    private val resources: Resources,
    private val activePaymentProfileItemMapper: ActivePaymentProfileItemMapper
) {

    /**
     * Single listener slot, so a later setSelectionListener call replaces the earlier listener.
     */
    private var selectionListener: ((PaymentProfile) -> Unit)? = null

    private fun mapActivePaymentProfiles(activePaymentProfiles: List<ActivePaymentProfile>): List<ListItemModel> =
        mutableListOf<ListItemModel>().apply {
            for (profile in activePaymentProfiles)
                add(
                    ListItemModel(
                        data = activePaymentProfileItemMapper.toRadioButtonItem(profile),
                        viewType = AndroidKitResources.layout.item_selector_button_with_subtitle,
                        onClick = { onProfileSelected(profile, it) }
                    )
                )
        }


    /**
     * The click payload is ignored; only the profile captured in the row's closure is reported.
     */
    private fun onProfileSelected(profile: ActivePaymentProfile, it: Any) {
        selectionListener?.invoke(profile.profile)
    }

    private fun createSectionFooter(): ListItemModel =
        ListItemModel(
            TextData(resources.getString(AppResourceIds.string.ActivePaymentProfileSectionFooter)),
            AndroidKitResources.layout.item_active_payment_profile_section_footer
        )

    fun setSelectionListener(listener: (PaymentProfile) -> Unit) {
        selectionListener = listener
    }

    fun buildItems(data: List<ActivePaymentProfile>): List<Any> {
        val header = TitleItemUiModel(resources.getString(AppResourceIds.string.ActivePaymentProfileSectionLabel))
        val paymentProfileItems = mapActivePaymentProfiles(data)
        // Result is always header, profile rows in input order, then footer, so an empty input
        // still yields two items.
        return mutableListOf<Any>().apply {
            add(header)
            addAll(paymentProfileItems)
            add(createSectionFooter())
        }
    }
}
