package promocode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.errors.ErrorDisplayModel
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.promotion.ui.model.PromoCodeUiModel
import livedata.SingleLiveEvent

/** The registration's promo code: an entered code opens the promotion it belongs to, where it is redeemed. */
class PromoCodeViewModel : ViewModel() {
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
        mutableState.value = current().copy(promoCode = promoCode.orEmpty().trim(), isSaved = false)
    }

    fun onPromoCodeButtonClicked() {
        val model = current()
        if (model.isApplyEnabled) navigation.value = PromoCodeEntry(model.promoCode, null, null)
    }

    fun setPromoCodeSaved(isSaved: Boolean) {
        mutableState.value = current().copy(isSaved = isSaved)
    }

    private fun current() = mutableState.value ?: PromoCodeUiModel()
}
