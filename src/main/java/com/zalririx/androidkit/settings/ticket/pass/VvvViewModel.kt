package com.zalririx.androidkit.settings.ticket.pass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.passes.PassSaver
import app.repository.MobilityService
import com.zalririx.androidkit.sdk.domain.pass.VvvCardPass
import com.zalririx.androidkit.utils.resource.Resource
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.pass.ui.model.PassForm
import kotlinx.coroutines.launch
import mappers.PassHolderDomainMapper

/**
 * The VVV annual pass screen's state: the card number entered, the saving of a card on the form's tariff for the
 * form's holder ([submitResult], its [status]), and the deletion of a loaded card.
 */
class VvvViewModel(
    private val passForm: PassForm,
    private val passRepository: MobilityService,
    private val passSaver: PassSaver,
) : ViewModel() {
    enum class Status { IDLE, PROGRESS, SUCCESS, FAILURE }

    val cardNumber = MutableLiveData<String>()
    val status = MutableLiveData(Status.IDLE)
    val pass = MutableLiveData<VvvCardPass?>()
    val errors = MutableLiveData<Throwable?>()
    val fromRegistration = MutableLiveData(false)
    val submitResult = MutableLiveData<Resource>()
    val deleteResult = MutableLiveData<Resource>()

    /** Ends a submit: the status tells how it went, and a failure's error is published. */
    val submitObserver = Observer<Resource> { result ->
        status.value = if (result is Resource.Success<*>) Status.SUCCESS else Status.FAILURE
        (result as? Resource.Failure)?.let { errors.value = it.error }
    }

    fun setFromRegistration(fromRegistration: Boolean) {
        this.fromRegistration.value = fromRegistration
    }

    fun loadPass(pass: VvvCardPass) {
        this.pass.value = pass
        cardNumber.value = pass.number
    }

    fun submitPass(pass: VvvCardPass) {
        val card = Pass.VvvCardPass(null, TariffId(passForm.tariff.id), UserClassLevel.SECOND, null, null, pass.number, null, null)
        viewModelScope.launch {
            submitResult.value = passSaver.savePass(card, PassHolderDomainMapper().map(passForm.passHolder))
                .fold({ Resource.Success(it) }, { Resource.Failure(it) })
        }
    }

    fun deletePass(passId: String) {
        viewModelScope.launch {
            deleteResult.value = passRepository.deletePass(passId, PassHolderDomainMapper().map(passForm.passHolder))
                .fold({ Resource.Success(it) }, { Resource.Failure(it) })
        }
    }
}
