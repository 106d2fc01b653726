package com.zalririx.androidkit.travel

import analytics.AnalyticsEventTracker
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.checkin2.CheckInRequirementsStatus
import app.tracking.CheckInParamsMapper
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.common.domain.model.CheckInParameters
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.SdkState
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger
import repository.SdkTrackingRepository

/**
 * The travel screen's journey: the SDK's tracking state as the screen shows it, check-in and check-out through the SDK
 * (the check-out action of a notification comes as the screen's arguments), and the screens it opens (the legal
 * documents' update while the user has some to accept).
 */
class JourneyViewModel(
    private val sdkTrackingRepository: SdkTrackingRepository,
    private val sdkHolder: ZalririxSdkHolder,
    private val checkInParamsMapper: CheckInParamsMapper,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val hasPendingLegalDocuments: suspend () -> Boolean = { false },
) : ViewModel() {

    /** The SDK's tracking state in the app's terms, while the screen observes it. */
    val journeyState: LiveData<SdkState> = sdkTrackingRepository.sdkState.asLiveData()
    val sdkState: LiveData<SdkState> get() = journeyState

    val showPopOver = SingleLiveEvent<Boolean>()
    val navigation = SingleLiveEvent<Navigation>()
    val showNotReadyEvent = SingleLiveEvent<Unit>()
    val resetNotReadyEvent = SingleLiveEvent<Unit>()

    /** What the user's account still lacks for a check-in, where known; the SDK's not-ready reason tells the rest. */
    var notReadyDetails: CheckInRequirementsStatus? = null
        private set

    private var community: Community? = null
    private var stateListener: ((SdkState) -> Unit)? = null

    init {
        // Legal documents the user has still to accept open their update screen (Consent) once the screen shows.
        viewModelScope.launch {
            if (runCatching { hasPendingLegalDocuments() }.getOrDefault(false)) navigation.value = Navigation.Consent
        }
    }

    /** A notification's check-out action (extra `intent_action`) checks the journey out and opens its overview. */
    fun handleArguments(arguments: Bundle?) {
        if (arguments != null && arguments.getString(INTENT_ACTION) == ACTION_CHECKOUT) {
            arguments.remove(INTENT_ACTION)
            sdkTrackingRepository.checkOut(false)
            navigation.value = Navigation.JourneyOverview(arguments.getBoolean(INTENT_CHECKOUT_WARNING))
        }
    }

    /** Checks in through the SDK with the slider's parameters; a refused check-in shows the not-ready panel again. */
    fun checkIn(parameters: CheckInParameters) {
        viewModelScope.launch {
            runCatching { sdkHolder.journeyTracking.checkIn(checkInParamsMapper.toCheckInParams(parameters)) }
                .onFailure {
                    Logger.logError(it, "Check-in failed")
                    resetNotReadyEvent.value = Unit
                }
        }
    }

    fun setStateListener(listener: ((SdkState) -> Unit)?) {
        stateListener = listener
    }

    /** Tells the state listener and the screen the SDK's last state again. */
    fun refreshSdkState() {
        journeyState.value?.let { state ->
            stateListener?.invoke(state)
            if (state is SdkState.SdkStateNotReady) showNotReadyEvent.value = Unit
        }
    }

    fun refreshCommunities() = refreshSdkState()

    fun refreshCompanions() = refreshSdkState()

    fun onLabExperimentChanged() = refreshSdkState()

    fun onCommunityChanged(community: Community) {
        if (this.community != null && this.community != community) resetNotReadyEvent.value = Unit
        this.community = community
    }

    /** A station chosen in station selection is the check-in's station from now on; the screen shows the state again. */
    fun onStationSelectionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) refreshSdkState()
    }

    fun onPaymentMethodCreated(created: Boolean) {
        if (created) showNotReadyEvent.value = Unit
    }

    fun retryTracking() = refreshSdkState()

    fun trackEvent(event: Any) = analyticsEventTracker.track(event)

    sealed class Navigation {
        data object Consent : Navigation()
        data class JourneyOverview(val fromWarning: Boolean) : Navigation()
        data object TrackingElsewhereStopping : Navigation()
        data object TrackingElsewhereResolutionFailed : Navigation()
        data class OldVersion(val downloadPageUrl: String) : Navigation()
        data object PaymentProfile : Navigation()
        data class CreatePaymentMethod(val paymentMethod: DraftPaymentMethod) : Navigation()
    }

    private companion object {
        const val INTENT_ACTION = "intent_action"
        const val INTENT_CHECKOUT_WARNING = "intent_checkout_warning"
        const val ACTION_CHECKOUT = "com.zalririx.androidkit.FILTER_CHECKOUT"
    }
}
