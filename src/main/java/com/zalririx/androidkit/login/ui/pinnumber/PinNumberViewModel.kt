package com.zalririx.androidkit.login.ui.pinnumber

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.otp.RemoteStore
import app.coroutine.DispatcherProvider
import app.errors.ErrorDisplayModel
import app.errors2.ReportingExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The PIN entry of the phone login: the code sent by SMS signs the user in through [RemoteStore] (the one-time
 * password sender that sent it). A refused code is reported on [errors]; each submission ends in an event.
 */
internal class PinNumberViewModel(
    private val oneTimePasswordStore: RemoteStore,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    val errors = MutableLiveData<ErrorDisplayModel?>()

    private val mutableEvents = MutableSharedFlow<PinNumberEvent>(extraBufferCapacity = 1)
    val events: Flow<PinNumberEvent> = mutableEvents

    var phoneNumber: String? = null
        private set

    private val exceptionHandler = ReportingExceptionHandler(errors)

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun submitPin(pin: String) {
        viewModelScope.launch(dispatcherProvider.io + exceptionHandler) {
            try {
                oneTimePasswordStore.fetch(pin)
                mutableEvents.emit(PinNumberEvent.VERIFIED)
            } catch (error: Throwable) {
                mutableEvents.emit(PinNumberEvent.REFUSED)
                throw error
            }
        }
    }
}

/** How a submitted PIN ended. */
internal enum class PinNumberEvent { VERIFIED, REFUSED }
