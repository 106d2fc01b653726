package com.zalririx.androidkit.settings.ticket.pass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.passes.PassSaver
import app.repository.MobilityService
import com.zalririx.androidkit.utils.resource.Resource
import com.zalririx.common.domain.model.ISO8601Date
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassZoneId
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.pass.ui.model.PassForm
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.launch
import mappers.PassHolderDomainMapper

/**
 * The pass editor's state: the form it edits, the deletion of its saved pass and the saving of a zone pass on the
 * zones chosen. [events] tells the screen a pass was saved or failed to be; [errors] holds the last failure.
 */
class PassViewModel(
    private val passRepository: MobilityService,
    private val passSaver: PassSaver,
) : ViewModel() {
    val form = MutableLiveData<PassForm>()
    val errors = MutableLiveData<Throwable?>()
    val events = MutableLiveData<Resource>()
    val fromRegistration = MutableLiveData(false)
    private var validUntil: Timestamp? = null

    fun setFromRegistration(fromRegistration: Boolean) {
        this.fromRegistration.value = fromRegistration
    }

    fun setPassForm(passForm: PassForm) {
        form.value = passForm
    }

    /** The pass saved next is valid until [date]. */
    fun onDateSet(date: ISO8601Date) {
        validUntil = Timestamp(LocalDate.parse(date.value).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
    }

    /** Deletes the form holder's pass [passId]; [done] gets whether it was deleted. */
    fun delete(passId: String, done: (Boolean) -> Unit) {
        val passForm = form.value ?: return
        viewModelScope.launch {
            val result = passRepository.deletePass(passId, PassHolderDomainMapper().map(passForm.passHolder))
            result.exceptionOrNull()?.let { errors.value = it }
            done(result.isSuccess)
        }
    }

    /** Saves a zone pass on the form's tariff and the zones chosen. */
    fun save() {
        val passForm = form.value ?: return
        val zoneIds = passForm.selectedZones.orEmpty().map { PassZoneId(it.id) }
        val pass = Pass.ZonePass(null, TariffId(passForm.tariff.id), UserClassLevel.SECOND, null, validUntil, zoneIds)
        viewModelScope.launch {
            events.value = passSaver.savePass(pass, PassHolderDomainMapper().map(passForm.passHolder))
                .fold({ Resource.Success(it) }, { Resource.Failure(it) })
        }
    }
}
