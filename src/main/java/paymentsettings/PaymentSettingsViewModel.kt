package paymentsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.communities.LoadAllCommunities
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.androidkit.settings.account.payment.model.PaymentSettingsUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import profiles.PaymentProfilesRepository

/** The payment section of the registration: the user needs a payment method; a tap on the row adds one. */
class PaymentSettingsViewModel(
    private val paymentProfilesRepository: PaymentProfilesRepository,
    private val loadCommunities: LoadAllCommunities,
) : ViewModel() {
    private var messages: MutableLiveData<ErrorDisplayModel?>? = null

    private val mutableModel = MutableLiveData(PaymentSettingsUiModel())
    val paymentMethodValidated: LiveData<PaymentSettingsUiModel> = mutableModel

    /** Whether the user has a payment method. */
    val paymentValidated: LiveData<Boolean> = mutableModel.map { it.paymentMethodName != null }

    private val mutableNavigation = MutableSharedFlow<PaymentNavigation>(extraBufferCapacity = 1)
    val paymentSettingsNavigation: Flow<PaymentNavigation> = mutableNavigation

    fun setFromRegistration(messages: MutableLiveData<ErrorDisplayModel?>) {
        this.messages = messages
    }

    fun loadAllCommunities() {
        viewModelScope.launch { loadCommunities.execute().onFailure { Logger.warn(it, "Communities loading error") } }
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
        mutableModel.value = mutableModel.value?.copy(isLoading = true)
        viewModelScope.launch {
            paymentProfilesRepository.getActivePaymentProfile()
                .onSuccess { profile ->
                    mutableModel.value = PaymentSettingsUiModel(profile?.paymentMethods?.firstOrNull()?.displayName)
                }
                .onFailure {
                    Logger.warn(it, "Payment settings failed")
                    mutableModel.value = PaymentSettingsUiModel()
                    messages?.value = ExceptionMapping.toErrorModel(it)
                }
        }
    }

    private companion object {
        const val PRIVATE = "private"
    }
}
