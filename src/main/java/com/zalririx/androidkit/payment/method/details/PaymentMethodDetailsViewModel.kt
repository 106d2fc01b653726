/*
 * Shows one payment method with a profile and runs follow-up profile requests for it.
 * showPaymentMethodDetails must run first: it converts the UI models to domain objects, remembers
 * the method id and profile, validates the pair and publishes the mapped details. The two actions
 * use that remembered state in viewModelScope coroutines and report on uiState; failures are also
 * passed to the shared PaymentMethodState.
 */
package com.zalririx.androidkit.payment.method.details

import mappers.PaymentMethodDetailsMapper
import mappers.PaymentMethodUiModelMapper
import mappers.PaymentProfileUiModelMapper
import validation.PaymentProfileValidator
import profiles.PaymentProfilesRepository
import livedata.SingleLiveEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.ErrorResult
import app.errors2.toErrorModel
import com.zalririx.androidkit.payment.method.details.model.PaymentMethodDetailsUiModel
import com.zalririx.androidkit.payment.method.model.PaymentMethodUiModel
import com.zalririx.androidkit.payment.method.model.PaymentProfileUiModel
import com.zalririx.common.domain.model.PaymentProfile
import logging.Logger
import kotlinx.coroutines.launch
import payment.creation.state.PaymentMethodState

class PaymentMethodDetailsViewModel(
    private val paymentMethodDetailsMapper: PaymentMethodDetailsMapper,
    private val paymentProfilesRepository: PaymentProfilesRepository,
    private val paymentMethodsRepository: PaymentMethodState,
    private val paymentProfileValidator: PaymentProfileValidator,
    private val paymentMethodUiModelMapper: PaymentMethodUiModelMapper,
    private val paymentProfileUiModelMapper: PaymentProfileUiModelMapper
) : ViewModel() {

    /**
     * Only showPaymentMethodDetails sets these; while either is null, both actions silently do
     * nothing.
     */
    private var methodId: String? = null
    private var profile: PaymentProfile? = null

    val detailsLiveData = MutableLiveData<PaymentMethodDetailsUiModel>()
    val uiState = SingleLiveEvent<PaymentMethodDetailsUiState>()
    val events = SingleLiveEvent<PaymentMethodEvent>()

    /**
     * Logs the error, gives the shared payment method state an ErrorResult built from it, then
     * emits the error state.
     */
    private fun Throwable.showFailure() {
        Logger.error(this, "Payment operation failure")
        paymentMethodsRepository.setException(ErrorResult((toErrorModel())))
        uiState.value = PaymentMethodDetailsUiState.State(isError = true)
    }

    private fun showSuccess() {
        uiState.value = PaymentMethodDetailsUiState.State(isSuccess = true)
    }

    fun setIdle() {
        uiState.value = PaymentMethodDetailsUiState.Idle
    }

    fun updatePaymentProfile() {
        // Copying into locals lets the null check smart-cast and fixes the ids the coroutine uses,
        // even if showPaymentMethodDetails runs again meanwhile.
        val currentMethodId = methodId
        val currentProfileId = profile?.id
        if (currentMethodId != null && currentProfileId != null) {
            viewModelScope.launch {
                // The result's value is ignored; only success or failure decides which state is
                // emitted.
                paymentProfilesRepository.updateProfile(currentProfileId, currentMethodId)
                    .onSuccess {
                        showSuccess()
                    }
                    .onFailure { it.showFailure() }
            }
        }
    }

    fun loadPaymentMethods() {
        val currentMethodId = methodId
        val currentProfile = profile
        if (currentMethodId != null && currentProfile != null) {
            viewModelScope.launch {
                // Sends the stored profile's id with the method id; as with the update, only
                // success or failure reaches uiState.
                paymentProfilesRepository.getPaymentMethods(currentProfile.id, currentMethodId)
                    .onSuccess {
                        showSuccess()
                    }
                    .onFailure {
                        it.showFailure()
                    }
            }
        }
    }

    fun showPaymentMethodDetails(
        paymentMethodUiModel: PaymentMethodUiModel,
        paymentProfileUiModel: PaymentProfileUiModel
    ) {
        // Domain objects are needed because the validator and the details mapper both take them;
        // the method id is kept as its raw string value.
        val paymentMethod = paymentMethodUiModelMapper.toDomain(paymentMethodUiModel)
        val paymentProfile = paymentProfileUiModelMapper.toDomain(paymentProfileUiModel)
        methodId = paymentMethod.id.value
        profile = paymentProfile
        // The details mapper takes the method paired with the validator's verdict for this
        // profile, and its result becomes the new details value.
        val model = Pair(
            paymentMethod, paymentProfileValidator.validate(paymentMethod, paymentProfile)
        )
        detailsLiveData.value = paymentMethodDetailsMapper.toDetailsUiModel(model)
    }
}
