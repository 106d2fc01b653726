/*
 * Keeps the promo code input as one immutable PromoCodeUiModel, which every setter replaces with a
 * copy, starting from a default model whenever the LiveData is empty. Submitting sends the code to
 * VerificationService and emits the returned entry once through navigation. Failures are logged
 * and go to the registration's message LiveData, which only exists after setFromRegistration.
 */
package promocode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import app.network2.VerificationService
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.promotion.ui.model.PromoCodeUiModel
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger

/**
 * The registration's promo code: an entered code is sent to the backend, and the entry it answers opens the promotion
 * it belongs to, where it is redeemed; a code the backend refuses shows its error.
 */
class PromoCodeViewModel(private val promotionRepository: VerificationService) : ViewModel() {
    private var messages: MutableLiveData<ErrorDisplayModel?>? = null

    private val mutableState = MutableLiveData(PromoCodeUiModel())
    val state: LiveData<PromoCodeUiModel> = mutableState

    val navigation: SingleLiveEvent<PromoCodeEntry> = SingleLiveEvent()

    fun reset() {
        mutableState.value = PromoCodeUiModel()
    }

    fun setFromRegistration(messages: MutableLiveData<ErrorDisplayModel?>) {
        this.messages = messages
    }

    fun setPromoCodeSwitch(isChecked: Boolean) {
        mutableState.value = current().copy(isInputVisible = isChecked)
    }

    fun setPromoCode(promoCode: String?) {
        // Null becomes empty, and surrounding spaces are trimmed, so "  AB1 " is stored as "AB1";
        // any edit clears isSaved.
        mutableState.value = current().copy(promoCode = promoCode.orEmpty().trim(), isSaved = false)
    }

    fun onPromoCodeButtonClicked() {
        val model = current()
        // Nothing happens unless the model allows applying; the code is read before the launch, so
        // edits made during the request do not change what is sent.
        if (!model.isApplyEnabled) return
        viewModelScope.launch {
            promotionRepository.submitVerificationCode(model.promoCode)
                .onSuccess { navigation.value = it }
                .onFailure {
                    Logger.warn(it, "Promo code entry failed")
                    // Until setFromRegistration has run, messages is null and the error is only
                    // logged.
                    messages?.value = ExceptionMapping.toErrorModel(it)
                }
        }
    }

    fun setPromoCodeSaved(isSaved: Boolean) {
        mutableState.value = current().copy(isSaved = isSaved)
    }

    private fun current() = mutableState.value ?: PromoCodeUiModel()
}
