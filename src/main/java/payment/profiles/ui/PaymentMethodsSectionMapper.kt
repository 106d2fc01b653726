/*
 * Flattens payment profiles into list items, one section per profile in input order. Each section
 * is a header with the profile name, the profile's payment method rows from PaymentMethodsMapper,
 * a spacing item and an add-payment-method item. Every section receives the same click listeners.
 */
package payment.profiles.ui

import methods.AddPaymentMethodMapper
import methods.PaymentMethodsMapper
import app.ui.list.ListItemModel
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentProfile
import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.model.SpacingData

internal class PaymentMethodsSectionMapper(
    private val paymentMethodsMapper: PaymentMethodsMapper,
    private val addPaymentMethodMapper: AddPaymentMethodMapper,
) {
    private fun createSectionHeader(profile: PaymentProfile) =
        ListItemModel(
            data = SectionHeaderTextData(profile.name),
            viewType = com.zalririx.common.R.layout.item_section_header,
        )

    private fun buildProfileItems(
        profile: PaymentProfile,
        addClickListener: (DraftPaymentMethod) -> Unit,
        clickListener: (PaymentProfile, PaymentMethod) -> Unit,
    ): List<Any> {
        val sectionHeader = createSectionHeader(profile)
        val paymentMethodItems = paymentMethodsMapper.mapPaymentMethods(profile, clickListener)
        // The add item gets a draft built from this profile's tags, with an empty first argument.
        val draftPaymentMethod = DraftPaymentMethod("", profile.tags)
        val addPaymentMethod = addPaymentMethodMapper.createAddItem(draftPaymentMethod, addClickListener)
        val spacing = ListItemModel(
            SpacingData(), com.zalririx.common.R.layout.item_spacing
        )
        // Spacing sits between the method rows and the add item, so a profile with no methods
        // shows its header followed directly by the spacing.
        return mutableListOf<Any>().apply {
            add(sectionHeader)
            addAll(paymentMethodItems)
            add(spacing)
            add(addPaymentMethod)
        }
    }

    fun mapPaymentProfiles(
        paymentProfiles: List<PaymentProfile>,
        addClickListener: (DraftPaymentMethod) -> Unit,
        clickListener: (PaymentProfile, PaymentMethod) -> Unit,
    ): List<Any> =
        paymentProfiles.flatMap { profile ->
            buildProfileItems(profile, addClickListener, clickListener)
        }
}
