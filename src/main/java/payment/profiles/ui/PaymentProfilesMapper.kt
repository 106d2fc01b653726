/*
 * Assembles the payment profiles screen list from a PaymentProfilesModel by combining two section
 * mappers. PaymentMethodsSectionMapper renders each profile's payment methods, and
 * ActivePaymentProfilesSectionMapper renders the selectable active-profile section. At each
 * buildItems call, configProvider decides whether the active section, the placeholder work profile
 * and the footer appear. Clicks in the active section reach a caller only after
 * setActivePaymentProfileListener has been called.
 */
package payment.profiles.ui

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.androidkit.payment.profiles.model.ActivePaymentProfile
import com.zalririx.androidkit.payment.profiles.model.PaymentProfilesModel
import com.zalririx.common.domain.model.PaymentBillingAccount
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentProfile
import com.zalririx.common.domain.model.PaymentProfileId
import com.zalririx.common.list.model.FooterItemUiModel
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R as CommonUiResources
import config.PaymentProfilesConfigProvider

internal class PaymentProfilesMapper(
    private val resources: Resources,
    private val ppItemsMapper: PaymentMethodsSectionMapper,
    private val activePpItemsMapper: ActivePaymentProfilesSectionMapper,
    private val configProvider: PaymentProfilesConfigProvider,
) {

    private fun buildActiveProfileItems(model: PaymentProfilesModel): List<Any> =
        model
            .toActivePaymentProfiles()
            .let(activePpItemsMapper::buildItems)

    /**
     * Marks a profile active when its id equals the model's activePaymentProfileId, and copies the
     * model-wide isAnyPaymentProfile flag onto every entry.
     */
    private fun PaymentProfilesModel.toActivePaymentProfiles(): List<ActivePaymentProfile> =
        paymentProfiles.map { profile ->
            ActivePaymentProfile(
                profile = profile,
                isActive = profile.id == activePaymentProfileId,
                isAnyPaymentProfile = isAnyPaymentProfile
            )
        }

    // Adds a placeholder work profile section when none of the profiles is tagged "work"
    private fun buildDefaultWorkProfileItems(
        profiles: List<PaymentProfile>,
        draftClickListener: (DraftPaymentMethod) -> Unit,
        paymentClickListener: (PaymentProfile, PaymentMethod) -> Unit,
    ): List<Any> {
        // The placeholder has an empty id, the localized work name, a work tag and a billing
        // account with empty dunning and no autopay. It goes through the same section mapper as
        // real profiles; if any profile already carries the work tag, nothing is added.
        return if(!hasWorkProfile(profiles)) {
            val defaultWorkProfile = PaymentProfile(
                id = PaymentProfileId(""),
                name = resources.getString(AppResourceIds.string.PaymentProfileWorkName),
                tags = setOf("work"),
                paymentBillingAccount = PaymentBillingAccount(
                    dunning = "",
                    autoPay = false,
                    paymentDataSharing = setOf()
                ),
                false
            )
            ppItemsMapper.mapPaymentProfiles(
                paymentProfiles = listOf(defaultWorkProfile),
                addClickListener = draftClickListener,
                clickListener = paymentClickListener
            )
        } else {
            emptyList()
        }
    }

    /**
     * Tag matching is exact and case-sensitive, so a tag spelled Work does not count.
     */
    private fun hasWorkProfile(profiles: List<PaymentProfile>) =
        profiles.any { profile ->
            profile.tags.any { tag ->
                tag == "work"
            }
        }

    fun setActivePaymentProfileListener(listener: ActivePaymentProfileListener) {
        // The function reference binds this listener instance, and calling again replaces the
        // previous one in the section mapper.
        activePpItemsMapper.setSelectionListener(listener::setPaymentProfileAsActive)
    }

    fun buildItems(
        data: PaymentProfilesModel,
        draftClickListener: (DraftPaymentMethod) -> Unit,
        paymentClickListener: (PaymentProfile, PaymentMethod) -> Unit,
    ): List<Any> {
        // Profile and placeholder sections are built up front, even when the config later hides
        // the placeholder.
        val profileItems =
            ppItemsMapper.mapPaymentProfiles(
                paymentProfiles = data.paymentProfiles,
                addClickListener = draftClickListener,
                clickListener = paymentClickListener
            )
        val workProfileItems = buildDefaultWorkProfileItems(
            profiles = data.paymentProfiles,
            draftClickListener = draftClickListener,
            paymentClickListener = paymentClickListener
        )
        val footer = FooterItemUiModel(
            texts = resources.getString(AppResourceIds.string.PrimaryPaymentInfo),
            textColor = ResourcesCompat.getColor(resources, CommonUiResources.color.secondary_broken_white, null)
        )
        // Final order is the active section if shown, then all profile sections, then the
        // placeholder work section and footer if shown. For example, with showActiveProfiles false
        // and two profiles, only the two profile sections are returned and no footer.
        return buildList {
            val showActiveProfiles = configProvider.showActiveProfiles()
            addAll(if (showActiveProfiles) buildActiveProfileItems(data) else emptyList())
            addAll(profileItems)
            if(showActiveProfiles) {
                addAll(workProfileItems)
                add(footer)
            }
        }
    }
}
