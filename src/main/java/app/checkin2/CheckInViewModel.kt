/*
 * Drives a check-in slider from SDK state updates. Each state passed to onSdkStateChanged is
 * mapped to a CheckInState on sliderState. The mediator then combines that state with the app
 * config's switch flag to build the slider UI model. Tracking states also start a one-second
 * ticker that publishes elapsed-time labels. Toggling the slider either builds parameters and
 * emits a CheckIn action plus community reports, or runs check-out and emits CheckOut.
 * handleException disables the slider and publishes an error model chosen by exception type.
 */
package app.checkin2

import app.repository.CommunitiesRepository
import livedata.SingleLiveEvent
import app.checkin3.CanUserCheckIn
import app.checkin3.CheckInParametersBuilder
import app.checkin3.CheckOutUseCase
import app.checkin3.CommunityChangeReporter
import app.checkin3.MelveRaChecker
import app.coroutines.CoroutineErrorHandler
import app.errors.ErrorDisplayModel
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import logging.Logger
import app.time.TimeSource
import com.zalririx.androidkit.travel.checkin.model.CheckInSliderUiModel
import com.zalririx.common.ui.model.LabelUiModel
import checkin.ui.mapper.CheckInSliderMapper
import checkin.ui.mapper.CheckInStateMapper
import checkin.ui.mapper.DurationLabelMapper
import com.zalririx.common.domain.model.CheckInParameters
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.SdkState.SdkStateReady
import com.zalririx.common.domain.model.SdkState.SdkStateTracking
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class CheckInViewModel(
    private val trackingTimeMapper: DurationLabelMapper,
    private val sliderStateMapper: CheckInStateMapper,
    private val sliderUiModelMapper: CheckInSliderMapper,
    private val getCheckInParams: CheckInParametersBuilder,
    private val logCheckIn: CommunityChangeReporter,
    private val logFirstJourney: MelveRaChecker,
    private val dateTimeProvider: TimeSource,
    private val canUserCheckIn: CanUserCheckIn,
    private val communitiesRepository: CommunitiesRepository,
    private val checkOut: CheckOutUseCase
) : ViewModel(), CoroutineErrorHandler {

    /**
     * Last ready state seen. A new state equal to it skips the canUserCheckIn call.
     */
    private var readySdkState: SdkStateReady? = null
    /**
     * Cancelled before each replacement, so only one ticker writes trackingTimeState at a time.
     */
    private var timerJob: Job? = null
    /**
     * First selected community, kept once set. It serves as the initial community in change
     * reports.
     */
    private var communityCode: String? = null

    val sliderState = MutableLiveData<CheckInState>()
    val trackingTimeState = MutableLiveData<LabelUiModel>()
    val sliderStateMediator = MediatorLiveData<CheckInSliderUiModel>()
    val checkInEvents = SingleLiveEvent<CheckInAction>()

    val errorEvents = MutableLiveData<ErrorDisplayModel>()

    init {
        // Every new sliderState value is re-mapped into the mediator together with the current app
        // config.
        sliderStateMediator.addSource(sliderState) {
            updateSliderFromConfig(it)
        }
    }

    // An unchanged ready state counts as check-in allowed without asking canUserCheckIn again.
    private suspend fun updateSliderState(sdkState: SdkState, lastReadyStateDidNotChange: Boolean) {
        val canCheckIn = lastReadyStateDidNotChange || canUserCheckIn(sdkState)
        val checkInState = sliderStateMapper.toCheckInState(
            sdkState = sdkState, readiness = canCheckIn
        )
        Logger.log("Updating slider state: $checkInState, canCheckIn: $canCheckIn, sdkState: $sdkState")
        sliderState.value = checkInState
    }

    /**
     * Takes only the first config emission per call, so a later config change shows up only on the
     * next call. A null state is mapped as Disabled.
     */
    private fun updateSliderFromConfig(config: CheckInState?) {
        viewModelScope.launch {
            val appConfig = communitiesRepository.observeAppConfig().first()
            sliderStateMediator.value = sliderUiModelMapper.toUiModel(
                data = config ?: CheckInState.Disabled,
                readiness = appConfig.switchEnabled
            )
        }
    }

    private fun updateTrackingTime(sdkState: SdkState) {
        Logger.log("Slider tracking time update sdkState: $sdkState")

        // A tracking state without details leaves any running ticker untouched; every non-tracking
        // state stops it.
        if (sdkState is SdkStateTracking) {
            val details = sdkState.trackerDetails
            if (details != null) {
                timerJob?.cancel()
                timerJob = startTrackingTicker(details.startTimestamp?.value)
            }
        } else {
            timerJob?.cancel()
        }
    }

    private fun performCheckIn() {
        viewModelScope.launch(this) {
            // A failure here stops the coroutine before any action is emitted or anything is
            // reported.
            val parameters = getCheckInParams.buildCheckInParameters()
            // Emitted before reporting, so a failure in the reporters cannot take back the action.
            checkInEvents.value = CheckInAction.CheckIn(checkInParameters = parameters)
            val code = parameters.communityCode
            // If "A" was selected first and the check-in is for "B", the report gives B with
            // initial A. With no selection, it gives B with initial B.
            logCheckIn.reportCommunityChange(checkedInCommunityId = code, initialCommunityId = communityCode ?: code)
            logFirstJourney.onCheckInCommunity(community = code)
        }
    }

    private fun elapsedSince(trackerStartTime: Long): Long {
        // Clamped at zero: with a start of 10000 and a clock reading of 9500, the result is 0
        // rather than -500.
        return maxOf(dateTimeProvider.getMillis() - trackerStartTime, 0)
    }

    private fun startTrackingTicker(startTime: Long?): Job {
        return viewModelScope.launch {
            // A null start time ends the loop at once, so no label is published. Otherwise the
            // label refreshes every second until the job is cancelled.
            while (viewModelScope.isActive && startTime != null) {
                trackingTimeState.value = trackingTimeMapper.formatLabel(elapsedSince(startTime))
                delay(1.seconds)
            }
        }
    }

    fun onSdkStateChanged(sdkState: SdkState) {
        viewModelScope.launch(this) {
            // readySdkState is updated only after the slider update, so this compares against the
            // previous ready state.
            val isSameState = sdkState == readySdkState
            updateSliderState(sdkState, isSameState)
            if (sdkState is SdkStateReady) {
                readySdkState = sdkState
            }
        }
        // Runs right away, without waiting for the slider update launched above.
        updateTrackingTime(sdkState)
    }

    override fun onCleared() {
        timerJob?.cancel()
        super.onCleared()
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Every failure resets the slider to Disabled before the error model is picked.
        sliderState.value = CheckInState.Disabled
        if (exception is ErrorResult) {
            errorEvents.value = exception.errorDisplayModel
        } else if (exception is CheckInParametersBuilder.CheckInException.ReportException) {
            errorEvents.value = exception.report
        } else {
            errorEvents.value = GenericApiErrorDisplay()
        }
    }

    // region View Commands

    fun onCommunitySelected(community: Community) {
        if (communityCode == null) {
            communityCode = community.communityId.value
        }
        // Re-maps the current slider state so the app config is read again.
        updateSliderFromConfig(sliderState.value)
    }

    fun onSliderReset() {
        sliderState.value = CheckInState.Disabled
    }

    fun onCheckInToggled(isChecked: Boolean) {
        viewModelScope.launch {
            if (isChecked) {
                // Check-in runs in a separate coroutine launched by performCheckIn.
                performCheckIn()
            } else {
                checkOut()
                // Emitted only after checkOut returns normally.
                checkInEvents.value = CheckInAction.CheckOut
            }
        }
    }

    // endregion

    sealed class CheckInAction {
        data class CheckIn(val checkInParameters: CheckInParameters) : CheckInAction()
        data object CheckOut : CheckInAction()
    }
}
