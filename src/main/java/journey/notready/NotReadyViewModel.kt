/*
 * Turns a not-ready SDK state and an optional check-in requirements status into a screen UI model,
 * and turns that screen's button taps into one-shot navigation events. onNotReadyStateReceived
 * stores the reason and status and picks what to pass to the mapper. updateUiModel then attaches
 * click callbacks that point back into this view model and publishes the model. A tap reads the
 * stored reason, and for missing user data the stored status, to choose a NotReadyAction.
 * sendNavigationAction may swap that action for an information screen, depending on the app
 * config.
 */
package journey.notready

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkin2.CheckInRequirementsStatus
import app.checkin2.CheckInRequirementsStatus.*
import app.errors2.ErrorModel
import app.errors2.ExceptionMapping
import app.errors2.ReportingExceptionHandler
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason.*
import com.zalririx.common.domain.model.SdkState
import livedata.SingleLiveEvent
import journey.notready.NotReadyViewModel.NotReadyAction.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lab.experiment.ExperimentRepository
import logging.Logger
import app.repository.CommunitiesRepository
import repository.InfoRepository

internal class NotReadyViewModel(
    private val notReadyStateUiModelMapper: NotReadyStateUiModelMapper,
    private val infoRepository: InfoRepository,
    private val communitiesRepository: CommunitiesRepository,
    private val ftqLabExperimentRepository: ExperimentRepository,
) : ViewModel() {

    /**
     * Only onNotReadyStateReceived writes these, and the click handlers read them when tapped, so
     * a tap acts on the latest received state; before the first state arrives, both are null and
     * taps do nothing.
     */
    private var notReadyReason: JourneyTrackingNotReadyReason? = null
    private var checkInStatus: CheckInRequirementsStatus? = null

    val uiModelLiveData = MutableLiveData<NotReadyStateUiModel>()
    val navigationEvents = SingleLiveEvent<NotReadyAction>()
    /**
     * Receives error models when the app info fetch fails; the same instance is also given to the
     * coroutine's exception handler.
     */
    var infoLiveData = MutableLiveData<ErrorModel>()

    private fun fetchAppInfoUrl() {
        viewModelScope.launch(ReportingExceptionHandler(infoLiveData)) {
            infoRepository.getInfo().apply {
                // getInfo returns a Result: on success it navigates to the store page with a
                // possibly null URL, and on failure it logs and posts an error model. Both
                // branches are checked, but only one can apply.
                if (this.isSuccess) {
                    sendNavigationAction(PlayStore(getOrThrow().downloadPageUrl))
                }
                exceptionOrNull()?.let {
                    Logger.logError(it, "Cannot fetch app url in not ready state vm")
                    infoLiveData.value = ExceptionMapping.toErrorModel(it)
                }
            }
        }
    }

    /**
     * A null status publishes nothing, so the previously shown model stays on screen.
     */
    private fun showRequirementsState(checkInRequirementsStatus: CheckInRequirementsStatus?) {
        checkInRequirementsStatus?.let {
            val missingUserDataResourceMapper = MissingUserDataResourceMapper(it)
            showMissingUserDataState(missingUserDataResourceMapper, it)
        }
    }

    private fun showGenericNotReady() = updateUiModel(null, null)

    /**
     * Unlike showRequirementsState, a null status still publishes a model, with no resource
     * mapper; the status argument is always passed as null here.
     */
    private fun showRequirementsStateNullable(checkInRequirementsStatus: CheckInRequirementsStatus?) {
        updateUiModel(
            checkInRequirementsStatus?.let { MissingUserDataResourceMapper(it) },
            null
        )
    }

    private fun sendNavigationAction(action: NotReadyAction) {
        viewModelScope.launch {
            // first() reads the current config once per tap instead of observing changes.
            val config = communitiesRepository.observeAppConfig().first()
            // With tracking and payment enabled, the lab experiment's information screen is shown instead of the action
            if (config.isTrackingAvailable && config.isPaymentEnabled) {
                // If there is no experiment or it has no informationUrl, no event is emitted and
                // the requested action is dropped.
                ftqLabExperimentRepository.getExperiment()?.run {
                    informationUrl?.let {
                        navigationEvents.value = InformationScreen(it)
                    }
                }
            } else {
                navigationEvents.value = action
            }
        }
    }

    private fun onChangeTravelRegionClicked() = sendNavigationAction(ChangeTravelRegion)

    /**
     * For example, BILLING_ACCOUNT_INSOLVENT leads to PaymentSettings and
     * PAYMENT_METHOD_MISSING_IN_ALL_PROFILES leads to AddPaymentMethod, while OK or a null status
     * leaves the screen where it is.
     */
    private fun handlePaymentStatus() {
        when (checkInStatus) {
            PAYMENT_METHOD_MISSING_IN_ACTIVE_PROFILE,
            ACTIVE_PAYMENT_PROFILE_INCOMPATIBLE_WITH_CURRENT_REGION_BUT_OTHER_REGION_CAN_BE_SELECTED,
            ACTIVE_PAYMENT_PROFILE_INCOMPATIBLE_WITH_CURRENT_REGION,
            ACTIVE_PAYMENT_PROFILE_INCOMPATIBLE_WITH_ALL_REGIONS,
            BILLING_ACCOUNT_INSOLVENT, REFUSED_PAYMENT_METHODS ->
                sendNavigationAction(PaymentSettings)

            INCOMPLETE_USER_ACCOUNT ->
                sendNavigationAction(CompleteUserAccount)

            PAYMENT_METHOD_MISSING_IN_ALL_PROFILES ->
                sendNavigationAction(AddPaymentMethod)

            OK -> Unit
            else -> Unit
        }
    }

    private fun onNotReadyStateButtonClicked() {
        when (notReadyReason) {
            MISSING_USER_DATA -> handlePaymentStatus()
            // Goes straight to payment settings whatever the stored status is.
            USER_INSOLVENT -> sendNavigationAction(PaymentSettings)
            // Expired clients first need the store URL, so the navigation happens asynchronously
            // after the info fetch.
            EXPIRED_CLIENT -> fetchAppInfoUrl()
            LOCATION_SERVICES_WRONG_ACCURACY -> sendNavigationAction(LocationAccuracySettings)
            LOCATION_SERVICE_NOT_AVAILABLE -> sendNavigationAction(LocationSettings)
            LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION -> sendNavigationAction(LocationPermissions)
            TRACKING_ELSEWHERE -> sendNavigationAction(TrackingElsewhere)
            AGE_REQUIREMENT_NOT_MET, SERVER_FAILURE, GENERAL_ABO_FULL_PASS,
            STATION_LOOKUP_DISABLED, USER_BLOCKED, NO_NEARBY_STATION, UNABLE_TO_DISPLAY_TICKET,
            AIRPLANE_MODE_ENABLED, CONNECTIVITY, LOADING_STATIONS, null ->
            Unit
        }
    }

    private fun updateUiModel(
        missingUserDataResourceMapper: MissingUserDataResourceMapper?,
        checkInRequirementsStatus: CheckInRequirementsStatus?,
    ) {
        // The mapper also reads the stored notReadyReason. The bound method references tie the
        // model's buttons to this instance, so every model built here reacts to the state current
        // at tap time.
        notReadyStateUiModelMapper.map(notReadyReason, missingUserDataResourceMapper, checkInRequirementsStatus).apply {
            setOnButtonClick(this@NotReadyViewModel::onNotReadyStateButtonClicked)
            setOnChangeRegionClick(this@NotReadyViewModel::onChangeTravelRegionClicked)
            uiModelLiveData.value = this
        }
    }

    private fun showMissingUserDataState(
        missingUserDataResourceMapper: MissingUserDataResourceMapper?,
        checkInRequirementsStatus: CheckInRequirementsStatus?,
    ) = updateUiModel(missingUserDataResourceMapper, checkInRequirementsStatus)

    /**
     * Drops the stored state so that no later callback can act on it.
     */
    override fun onCleared() {
        super.onCleared()
        checkInStatus = null
        notReadyReason = null
    }

    /**
     * The region model is only published when payment is enabled. It is taken as returned and gets
     * no click callbacks here, unlike the models from updateUiModel.
     */
    fun refreshCommunities() {
        viewModelScope.launch {
            val config = communitiesRepository.observeAppConfig().first()
            if (config.isPaymentEnabled) {
                uiModelLiveData.value = notReadyStateUiModelMapper.createRegionUiModel()
            }
        }
    }

    fun showEmptyUiModel() {
        uiModelLiveData.value = notReadyStateUiModelMapper.empty()
    }

    fun onNotReadyStateReceived(
        notReadySdkState: SdkState.SdkStateNotReady,
        checkInRequirementsStatus: CheckInRequirementsStatus?,
    ) {
        checkInStatus = checkInRequirementsStatus
        notReadyReason = notReadySdkState.reason
        // Example: EXPIRED_CLIENT passes the real status with no resource mapper, while
        // USER_BLOCKED and the last group pass null for both and so produce the same model.
        when (notReadyReason) {
            MISSING_USER_DATA -> showRequirementsState(checkInRequirementsStatus)
            USER_INSOLVENT -> showRequirementsStateNullable(checkInRequirementsStatus)
            USER_BLOCKED -> showGenericNotReady()
            EXPIRED_CLIENT, LOADING_STATIONS, NO_NEARBY_STATION, UNABLE_TO_DISPLAY_TICKET ->
                showMissingUserDataState(null, checkInRequirementsStatus)
            AIRPLANE_MODE_ENABLED, CONNECTIVITY, LOCATION_SERVICES_WRONG_ACCURACY,
            LOCATION_SERVICE_NOT_AVAILABLE, LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION,
            SERVER_FAILURE, STATION_LOOKUP_DISABLED, TRACKING_ELSEWHERE,
            null, AGE_REQUIREMENT_NOT_MET, GENERAL_ABO_FULL_PASS ->
                updateUiModel(null, null)
        }
    }

    /**
     * Events delivered once through navigationEvents. PlayStore comes from the info fetch, and
     * InformationScreen comes from the lab experiment.
     */
    sealed class NotReadyAction {
        object ChangeTravelRegion : NotReadyAction()
        object PaymentSettings : NotReadyAction()
        object LocationAccuracySettings : NotReadyAction()
        object AddPaymentMethod : NotReadyAction()
        object CompleteUserAccount : NotReadyAction()
        object LocationPermissions : NotReadyAction()
        object LocationSettings : NotReadyAction()
        object TrackingElsewhere : NotReadyAction()
        data class PlayStore(val downloadPageUrl: String?) : NotReadyAction()
        data class InformationScreen(val informationUrl: String) : NotReadyAction()
    }
}
