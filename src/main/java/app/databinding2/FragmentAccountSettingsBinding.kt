/*
 * Builds the account settings screen from its section bindings: the screen's own lookups plus
 * three private subclasses that fill the promo code, payment and legal sections directly in
 * Kotlin. Setting the lifecycle owner, the account settings view model or the promo code view
 * model each goes through bindViewModels. That method restarts the collection of saveEnabled and
 * observes the promo code state, and it works only once an owner is set, so a view model set
 * before the owner is picked up when the owner arrives. The presenter goes straight to the user
 * details section. The legal view model is read only when a switch, the title or the next button
 * is used.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import adapters.BindingAdapters
import databinding.ViewsBinding
import app.features.AccountSettingsPresenter
import app.legaldocument.LegalDocumentViewModel
import com.zalririx.android.R
import com.zalririx.androidkit.settings.account.AccountSettingsViewModel
import com.zalririx.androidkit.settings.account.payment.model.PaymentSettingsUiModel
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.SectionHeaderText
import com.zalririx.common.ui.Text
import com.zalririx.legaldocument.ui.model.LegalDocumentsAcceptanceUiModel
import com.zalririx.promotion.ui.model.PromoCodeUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import promocode.PromoCodeViewModel
import promotion.ComponentPromoCodeInputBinding

/**
 * Binding of fragment_account_settings: the account tab's sections. While its view models and a lifecycle owner
 * are set, the personal details follow the presenter, the promo code section follows its view model, the legal
 * switches reach theirs, and the next button is enabled once the account settings are complete and confirms them
 * (the legal documents acknowledged first).
 */
class FragmentAccountSettingsBinding(private val root: View) : ViewsBinding(null, root) {
    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)!!
    val userDetailsComponent = UserDetailsComponentBinding.bind(root.findViewById(R.id.userDetailsComponent)!!)
    val notificationComponent = NotificationComponentBinding.bind(root.findViewById(R.id.notificationComponent)!!)
    /**
     * Each section is a private subclass defined below. Its view properties come from the lookups
     * passed to the base constructor, and its init sets the header text and a starting state.
     */
    val promoCodeComponent: PromoCodeInputBindingBase = PromoCodeSection(root.findViewById(R.id.promoCodeComponent)!!)
    val paymentContent: PaymentSettingsBinding = PaymentSection(root.findViewById(R.id.paymentContent)!!)
    val legalDocumentComponent: LegalDocumentsAcceptanceBindingBase =
        LegalSection(root.findViewById(R.id.legalDocumentComponent)!!)
    val accountManagement = AccountManagementBindingBase.bind(root.findViewById(R.id.accountManagement)!!)
    val buttonNext: Button = root.findViewById(R.id.buttonNext)!!

    /**
     * Holds the coroutines started by the last bindViewModels call; each call cancels them before
     * starting new ones, so at most one collector of saveEnabled runs at a time.
     */
    private var jobs = emptyList<Job>()

    /**
     * The owner is passed on to the user details section, and the view models are then bound
     * again, because bindViewModels does nothing without an owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        userDetailsComponent.lifecycleOwner = lifecycleOwner
        bindViewModels()
    }

    var accountSettingsViewModel: AccountSettingsViewModel? = null
        set(value) {
            field = value
            bindViewModels()
        }

    /**
     * Only the user details section uses the presenter, so nothing is rebound here.
     */
    var accountSettingsPresenter: AccountSettingsPresenter? = null
        set(value) {
            field = value
            userDetailsComponent.presenter = value
        }

    var promoCodeViewModel: PromoCodeViewModel? = null
        set(value) {
            field = value
            bindViewModels()
        }

    /**
     * Read only inside the click and switch listeners, so a new value takes effect at the next tap
     * without rebinding.
     */
    var legalDocumentViewModel: LegalDocumentViewModel? = null

    init {
        buttonNext.setOnClickListener {
            // The legal view model decides whether to go on, and the value its callback passes
            // goes unchanged to onTcsAcceptanceConfirmed.
            legalDocumentViewModel?.confirmAcceptance { accountSettingsViewModel?.onTcsAcceptanceConfirmed(it) }
        }
        // LegalSection.setLegalDocuments also sets these switches, and a change made there fires
        // these listeners too, so the legal view model hears the model's own value back.
        legalDocumentComponent.firstDocument.itemLabelSubtitleToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            legalDocumentViewModel?.onGtcCheckedChanged(isChecked)
        }
        legalDocumentComponent.secondDocument.itemLabelSubtitleToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            legalDocumentViewModel?.onWrwCheckedChanged(isChecked)
        }
        legalDocumentComponent.titleText.setOnClickListener { legalDocumentViewModel?.onTitleClicked() }
    }

    private fun bindViewModels() {
        // Old jobs are cancelled before the owner check, so clearing the owner or the account
        // settings view model also stops the previous collector.
        jobs.forEach { it.cancel() }
        val owner = lifecycleOwner ?: return
        jobs = listOfNotNull(
            accountSettingsViewModel?.let { viewModel ->
                owner.lifecycleScope.launch { viewModel.saveEnabled.collect { buttonNext.isEnabled = it } }
            },
        )
        // The state is a LiveData observed with the same owner, so updates reach setPromoCode only
        // while the owner is at least started.
        promoCodeViewModel?.state?.observe(owner) { promoCodeComponent.setPromoCode(it) }
    }

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAccountSettingsBinding(inflater.inflate(R.layout.fragment_account_settings, parent, attachToParent))
    }
}

/** The promo code section of promo_code_input: the input shows while the switch is on; apply needs a code. */
private class PromoCodeSection(root: View) : PromoCodeInputBindingBase(
    null, root, 0, ComponentPromoCodeInputBinding.bind(root.findViewById(R.id.promoCodeInput)!!),
    root.findViewById(R.id.promoCodeContainer)!!, root.findViewById<Text>(R.id.hintText)!!,
    root.findViewById<SwitchCompat>(R.id.promoCodeSwitch)!!, root.findViewById<SectionHeaderText>(R.id.sectionHeader)!!,
) {
    init {
        sectionHeader.setText(root.context.getString(AppResourceIds.string.AccountSettingsPromotionsSectionHeader))
        // Starts from a default PromoCodeUiModel, so the switch, the container and the apply
        // button have a defined state before any promo code state arrives.
        setPromoCode(PromoCodeUiModel())
    }

    override fun setPromoCode(promoCode: PromoCodeUiModel?) {
        // A null model keeps the previous model and leaves the views unchanged.
        promoCodeModel = promoCode ?: return
        if (promoCodeSwitch.isChecked != promoCode.isInputVisible) promoCodeSwitch.isChecked = promoCode.isInputVisible
        // Nothing in this class listens to the switch, so the container changes only when a new
        // model arrives.
        promoCodeContainer.visibility = if (promoCode.isInputVisible) View.VISIBLE else View.GONE
        promoCodeInputBinding.applyButton.isEnabled = promoCode.isApplyEnabled
    }

    /**
     * These data-binding hooks do nothing and report no pending work, so this section changes only
     * through setPromoCode.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() = Unit
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun invalidateAll() = Unit
    override fun hasPendingBindings() = false
}

/** The payment section of payment_settings: the payment method, or an add action that the row's tap starts, shown as the model's header says, and the progress while loading. */
private class PaymentSection(root: View) : PaymentSettingsBinding(
    null, root, 0, LabelActionBinding.bind(root.findViewById(R.id.paymentMethodItem)!!),
    root.findViewById<ProgressBar>(R.id.progressBar)!!, root.findViewById<SectionHeaderText>(R.id.sectionHeader)!!,
) {
    init {
        sectionHeader.setText(root.context.getString(AppResourceIds.string.AccountSettingPaymentMethod))
        // Starts from a default PaymentSettingsUiModel, so the row, the header and the progress
        // bar have a defined state before the screen sets a model.
        setModel(PaymentSettingsUiModel())
    }

    override fun setModel(model: PaymentSettingsUiModel?) {
        // A null model keeps the previous model and leaves the views unchanged.
        mModel = model ?: return
        labelActionLayout.setModel(model.label)
        // A tap on the row runs the model's onClick through BindingAdapters.setOnClick.
        BindingAdapters.setOnClick(labelActionLayout.root, model.onClick)
        // With no section header in the model, both the header and the row are visible. Otherwise
        // the header's visibility is applied to the row too, so hiding the header hides the
        // payment row, while the progress bar follows only isLoading.
        val visibility = model.sectionHeader?.visibility ?: View.VISIBLE
        sectionHeader.visibility = visibility
        labelActionLayout.root.visibility = visibility
        progressBar.visibility = if (model.isLoading) View.VISIBLE else View.GONE
    }

    /**
     * As in the promo code section, these hooks do nothing, and only setModel changes the views.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() = Unit
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun invalidateAll() = Unit
    override fun hasPendingBindings() = false
}

/** The legal section of component_legal_documents: the terms and the withdrawal waiver switches. */
private class LegalSection(root: View) : LegalDocumentsAcceptanceBindingBase(
    null, root, 0, root.findViewById<Text>(R.id.titleText)!!,
    ItemLabelToggleBinding.bind(root.findViewById(R.id.firstDocument)!!), root as LinearLayout,
    root.findViewById<SectionHeaderText>(R.id.headerText)!!, ItemLabelToggleBinding.bind(root.findViewById(R.id.secondDocument)!!),
) {
    init {
        // The header and both labels are fixed texts set once here; setLegalDocuments changes only
        // the switches.
        headerText.setText(root.context.getString(AppResourceIds.string.AccountSettingsLegalSectionHeader))
        firstDocument.itemLabelSubtitleToggleText.setText(AppResourceIds.string.AccountSettingGTCAccept)
        secondDocument.itemLabelSubtitleToggleText.setText(AppResourceIds.string.AccountSettingsRightOfWithdrawalWaiverTitle)
    }

    override fun setLegalDocuments(acceptanceModel: LegalDocumentsAcceptanceUiModel?) {
        // A null model keeps the previous model and leaves both switches unchanged.
        this.acceptanceModel = acceptanceModel ?: return
        check(firstDocument, acceptanceModel.isGtcAccepted)
        check(secondDocument, acceptanceModel.isWrwAccepted)
    }

    /**
     * The switch is written only when it differs from the model, and a change fires the
     * checked-change listener that FragmentAccountSettingsBinding installs on it.
     */
    private fun check(toggle: ItemLabelToggleBinding, isChecked: Boolean) {
        if (toggle.itemLabelSubtitleToggleSwitch.isChecked != isChecked) toggle.itemLabelSubtitleToggleSwitch.isChecked = isChecked
    }

    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() = Unit
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun invalidateAll() = Unit
    override fun hasPendingBindings() = false
}
