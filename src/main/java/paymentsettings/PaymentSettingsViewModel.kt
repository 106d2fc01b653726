package paymentsettings

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.communities.LoadAllCommunities
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import app.repository.CommunitiesRepository
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.androidkit.settings.account.payment.model.PaymentSettingsUiModel
import com.zalririx.common.model.SectionHeaderTextData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import profiles.PaymentProfilesRepository

/**
 * The payment section of the registration: where the user's community takes payments in the app, the section shows
 * and the user needs a payment method, which a tap on the row adds; elsewhere it stays hidden and asks for none.
 */
class PaymentSettingsViewModel(
    private val paymentProfilesRepository: PaymentProfilesRepository,
    private val loadCommunities: LoadAllCommunities,
    private val communitiesRepository: CommunitiesRepository,
    private val header: String,
) : ViewModel() {
    private var messages: MutableLiveData<ErrorDisplayModel?>? = null

    /** Whether the user's community takes payments in the app; null until its config is known. */
    private var isPaymentEnabled: Boolean? = null
    private var paymentMethodName: String? = null
    private var configJob: Job? = null

    private val mutableModel = MutableLiveData(model(isLoading = false))
    val paymentMethodValidated: LiveData<PaymentSettingsUiModel> = mutableModel

    private val mutableValidated = MutableLiveData(false)

    /** Whether the section is complete: a payment method, or a community that takes no payments in the app. */
    val paymentValidated: LiveData<Boolean> = mutableValidated

    private val mutableNavigation = MutableSharedFlow<PaymentNavigation>(extraBufferCapacity = 1)
    val paymentSettingsNavigation: Flow<PaymentNavigation> = mutableNavigation

    fun setFromRegistration(messages: MutableLiveData<ErrorDisplayModel?>) {
        this.messages = messages
    }

    /** Loads the communities and follows the user's community: the section shows where it takes payments. */
    fun loadAllCommunities() {
        configJob?.cancel()
        configJob = viewModelScope.launch {
            loadCommunities.execute().onFailure { Logger.warn(it, "Communities loading error") }
            communitiesRepository.observeAppConfig().collect { config ->
                isPaymentEnabled = config.isPaymentEnabled
                show(isLoading = mutableModel.value?.isLoading == true)
            }
        }
    }

    /** A tap on the payment row: a payment method for a new private profile. */
    fun onPaymentMethodClicked() {
        mutableNavigation.tryEmit(PaymentNavigation.CreatePaymentMethod(DraftPaymentMethod(PRIVATE, setOf(PRIVATE))))
    }

    fun onPaymentMethodCreated(created: Boolean) {
        if (created) onResume()
    }

    /** Reads the active profile's payment method again. */
    fun onResume() {
        show(isLoading = true)
        viewModelScope.launch {
            paymentProfilesRepository.getActivePaymentProfile()
                .onSuccess { profile ->
                    paymentMethodName = profile?.paymentMethods?.firstOrNull()?.displayName
                    show(isLoading = false)
                }
                .onFailure {
                    Logger.warn(it, "Payment settings failed")
                    show(isLoading = false)
                    messages?.value = ExceptionMapping.toErrorModel(it)
                }
        }
    }

    private fun show(isLoading: Boolean) {
        mutableModel.value = model(isLoading)
        mutableValidated.value = isPaymentEnabled == false || paymentMethodName != null
    }

    private fun model(isLoading: Boolean) = PaymentSettingsUiModel(
        paymentMethodName, isLoading, ::onPaymentMethodClicked,
        SectionHeaderTextData(header, visibility = if (isPaymentEnabled == true) View.VISIBLE else View.GONE),
    )

    private companion object {
        const val PRIVATE = "private"
    }
}
