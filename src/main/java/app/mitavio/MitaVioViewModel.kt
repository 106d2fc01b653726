/*
 * Builds the screen state for the smart-stop feature and the class-level view from SDK tracking
 * state, a ticket settings reminder, user details and the selected community config. The three
 * public StateFlows start eagerly in viewModelScope, so they collect their sources from
 * construction onward. Button taps become Navigation values on navigationChannel. Suspending work
 * for community selection and disabling the reminder runs as coroutines in viewModelScope.
 */
package app.mitavio

import usecase.GetSmartStopEnabled
import repository.CommunitiesRepository
import repository.SdkTrackingRepository
import repository.UserDetailsRepository
import livedata.SingleLiveEvent
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.ExceptionMapping
import com.zalririx.androidkit.travel.traveler.model.Navigation
import com.zalririx.androidkit.travel.traveler.model.MitaVioUiState
import com.zalririx.androidkit.travel.traveler.model.LorsaRelUiState
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.resources.R as CommonR
import com.zalririx.mitavio.R
import timber.log.Timber
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import reminder.TicketSettingsReminder

internal class MitaVioViewModel(
    sdkTrackingRepository: SdkTrackingRepository,
    private val communitiesRepository: CommunitiesRepository,
    getMitaVioEnabled: GetSmartStopEnabled,
    private val ticketSettingsReminder: TicketSettingsReminder,
    private val getLorsaRelResult: GetLorsaRelResult,
    userDetailsRepository: UserDetailsRepository,
    private val resources: Resources,
) : ViewModel() {
    /**
     * Written by the three open methods. Each assignment replaces the previous Navigation value.
     */
    val navigationChannel = SingleLiveEvent<Navigation>()

    /**
     * Receives the mapped error model when the enabled lookup fails. It is typed Any, so observers
     * must check what arrives.
     */
    var pendingState = MutableLiveData<Any>()

    // Each emission requests the traveller settings again
    private val settingsRequestChannel = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Stream of the [MitaVioUiState]
     */
    val mitaVioUiStateFlow: StateFlow<MitaVioUiState> =
        sdkTrackingRepository.sdkState
            .map { state: SdkState ->
                val isEnabled = getMitaVioEnabled().getOrElse { error ->
                    pendingState.value = ExceptionMapping.toErrorModel(error)
                    // A failed lookup does not break the stream. It is treated as disabled, so the
                    // inactive icon and description are shown.
                    Timber.w("Cannot get smart stop state")
                    false
                }
                Timber.d("MitaVio isEnabled: $isEnabled, sdkState: $state")
                buildMitaVioUiState(state, isEnabled)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, MitaVioUiState())

    val mitaVioEnabledFlow: StateFlow<Boolean> =
        ticketSettingsReminder
            .getPending()
            .combine(sdkTrackingRepository.sdkState) { isPending, sdkState ->
                Timber.d("isPending: $isPending, sdkState: $sdkState")
                // True only when a reminder is pending and the SDK is Ready. For example, pending
                // with a Tracking state gives false. It recomputes whenever either source emits.
                isPending && (sdkState is SdkState.SdkStateReady)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * combine emits only after every source has emitted once. Config with a null or empty
     * community id is filtered out. The request channel has no replay, so the state stays Loading
     * until requestSettingsRefresh is called. Each later call re-runs the lookup with the latest
     * user details and config.
     */
    val lorsaRelUiStateFlow: StateFlow<LorsaRelUiState> =
        combine(
            userDetailsRepository.userDetails,
            communitiesRepository.appConfig.filter { !it.communityId.isNullOrEmpty() },
            settingsRequestChannel,
        ) { userDetails, appConfig, _  ->
            Timber.d("new userDetails class: ${userDetails.className}")
            Timber.d("app conf for: ${appConfig.communityId}, showClassLevel: ${appConfig.showClassLevel}")
            // The Result is folded so that success becomes Data and any failure becomes Error.
            // Neither case ends the flow.
            getLorsaRelResult.execute(
                userDetails = userDetails,
                classLevelRequirement = appConfig.classLevelRequirement,
                showClassLevel = appConfig.showClassLevel,
            ).fold(
                onSuccess = LorsaRelUiState::Data,
                onFailure = LorsaRelUiState::Error,
            )
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, LorsaRelUiState.Loading)

    /**
     * The isEnabled flag chooses only the icon and its accessibility text. Whether the button is
     * disabled depends only on the SDK state.
     */
    private fun buildMitaVioUiState(sdkState: SdkState, isEnabled: Boolean): MitaVioUiState {
        // The button should be disabled if the SDK isn't in a basic idle state.
        val disableButton = !isSdkStateIdle(sdkState)

        val accessibleIcon =
            if (isEnabled) {
                R.drawable.ic_smart_stop_dark
            } else {
                R.drawable.ic_smart_stop_off
            }

        // Define icon description
        val accessibleIconDescription = if (isEnabled) {
            resources.getString(CommonR.string.AccessibilityMitaVioIsActive)
        } else {
            resources.getString(CommonR.string.AccessibilityMitaVioIsInactive)
        }

        return MitaVioUiState(disableButton, accessibleIcon, accessibleIconDescription)
    }

    /**
     * Returns false for the five active states, Ready included. For example, Ready gives false
     * here, so disableButton is true. Any other SdkState subtype counts as idle.
     */
    private fun isSdkStateIdle(sdkState: SdkState): Boolean {
        return sdkState !is SdkState.SdkStateReady &&
                sdkState !is SdkState.SdkStateCheckingIn &&
                sdkState !is SdkState.SdkStateCheckingOut &&
                sdkState !is SdkState.SdkStateTracking &&
                sdkState !is SdkState.SdkStateClosing
    }

    /**
     * Select the given community
     */
    fun selectCommunity(community: Community) {
        viewModelScope.launch {
            communitiesRepository.select(community)

            // Runs only after select has returned, because both calls happen in order inside one
            // coroutine.
            ticketSettingsReminder.setCommunity(community)
        }
    }

    fun openPaymentProfile() {
        navigationChannel.value = Navigation.PaymentProfile
    }

    fun openSettings() {
        navigationChannel.value = Navigation.Settings
    }

    fun openMitaVioSettings() {
        navigationChannel.value = Navigation.MitaVioSettings
    }

    fun requestSettingsRefresh() {
        // The one-slot buffer with DROP_OLDEST means tryEmit never fails or suspends. Several
        // rapid calls may be served by a single refresh.
        settingsRequestChannel.tryEmit(Unit)
    }

    fun disableMitaVio() {
        viewModelScope.launch {
            // Launched in viewModelScope, so the call is cancelled if the ViewModel is cleared
            // first.
            ticketSettingsReminder.disable()
        }
    }
}
