/*
 * Backs a ticket settings screen: it loads the user's details, follows connectivity and exposes
 * the travel class selector, visibility flags and navigation events to the view. The user details
 * sit in one nullable StateFlow that starts as null. Loads write into it, and the switch
 * visibility and selector state are derived from it together with the first app config from the
 * communities repository. Network updates drive isConnected and noNetworkReport, which also
 * carries mapped load errors and a LoadingState placeholder. A class change writes the new default
 * level and refetches the details before deciding whether to track analytics.
 */
package app.hilt

import android.content.res.Resources
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.errors.ConnectivityErrorDisplay
import app.errors2.ExceptionMapping
import app.messages.LoadingState
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.androidkit.settings.ticket.model.TicketClassSelectorUiState
import com.zalririx.common.domain.model.FareTypeRequirement
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.Visibility
import com.zalririx.pass.ui.model.TariffUiModel
import app.repository.CommunitiesRepository
import app.repository.NetworkStateRepository
import repository.UserDetailsRepository
import mapper.TariffUiMapper
import usecase.GetSmartStopEnabled
import analytics.AnalyticsEventTracker
import analytics.event.AnalyticsEvent
import com.zalririx.common.domain.model.UserDetailsUpdate
import livedata.SingleLiveEvent
import logging.Logger2
import ticket.SwisspassTariffFinder
import ticket.TicketClassSelectorMapper
import app.visibility.toVisibility
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class TicketSettingsViewModel(
    resources: Resources,
    val communitiesRepository: CommunitiesRepository,
    private val networkStateRepository: NetworkStateRepository,
    private val userDetailsRepository: UserDetailsRepository,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val getMitaVioEnabled: GetSmartStopEnabled,
    private val hasSwissPassPrompt: SwisspassTariffFinder,
    private val tariffMapper: TariffUiMapper,
    private val userSettingsRepository: UserDetailsRepository,
    private val getTicketClassSelectionState: TicketClassSelectorMapper,
) : ViewModel() {

    /**
     * Set synchronously by updateTicketClassSelector, before its coroutine recomputes the selector
     * UI state.
     */
    val selectorVisibility: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds a ConnectivityErrorDisplay, a LoadingState, a mapped load error from ExceptionMapping,
     * or null when nothing is shown.
     */
    val noNetworkReport: MutableLiveData<Any?> = MutableLiveData()
    val navigationEvents: SingleLiveEvent<TicketSettingsEvent> = SingleLiveEvent()

    /**
     * Stays null until the first successful fetch, so userDetailsLiveData emits nothing before
     * then.
     */
    private val userDetailsState = MutableStateFlow<UserDetails?>(null)

    val userDetailsLiveData: LiveData<UserDetails> =
        userDetailsState
            .filterNotNull()
            .asLiveData()

    private val ticketClassSelectorState = MutableStateFlow(TicketClassSelectorUiState())

    val ticketClassSelectorFlow: StateFlow<TicketClassSelectorUiState> = ticketClassSelectorState.asStateFlow()

    /**
     * Unlike userDetailsLiveData, this keeps the initial null and maps it to GONE. Each non-null
     * emission then reads switchEnabled from the first app config.
     */
    val switchVisibility: LiveData<Visibility> =
        userDetailsState.map { details ->
            if (details == null)
                Visibility.GONE
            else {
                communitiesRepository.observeAppConfig().first().switchEnabled.toVisibility()
            }
        }.asLiveData()

    /**
     * VISIBLE only when the fare type requirement is AVAILABLE and the community id differs from
     * the fixed id in the condition. Every other config gives GONE.
     */
    val swissPassVisibility: LiveData<Visibility> =
        communitiesRepository.observeAppConfig()
            .map { appConfig ->

                if (appConfig.fareTypeRequirement == FareTypeRequirement.AVAILABLE && appConfig.communityId.value != "AT-vvv") {
                    Visibility.VISIBLE
                } else {
                    Visibility.GONE
                }
            }.asLiveData()

    /**
     * Assumed true until onlineFlow delivers its first value to onNetworkStateChanged.
     */
    private var isConnected = true

    val loadingFlag = ObservableBoolean(false)

    val sectionHeader = SectionHeaderTextData(
        resources.getString(R.string.TicketSettingsClassHeader),
        resources.getString(R.string.TicketSettingsClassHeader)
    )

    /**
     * The network collection runs for the lifetime of viewModelScope and calls
     * updateTicketClassSelector on every emission.
     */
    init {
        loadUserDetails()
        loadMitaVioEnabled()
        networkStateRepository.onlineFlow
            .onEach(::onNetworkStateChanged)
            .launchIn(viewModelScope)
    }

    private fun loadMitaVioEnabled() {
        viewModelScope.launch {
            // A failed result counts as disabled, so loadingFlag is set to false.
            val isEnabled = getMitaVioEnabled().getOrElse { false }
            loadingFlag.set(isEnabled)
        }
    }

    private fun loadUserDetails() {
        viewModelScope.launch {
            fetchUserDetails()?.let {
                userDetailsState.emit(value = it)
            }
            // A LoadingState placed by refresh is cleared once the fetch ends. If the fetch
            // failed, fetchUserDetails has already replaced it with the mapped error, so that
            // error stays.
            if (noNetworkReport.value is LoadingState) {
                noNetworkReport.value = null
            }
            // Runs after the emit, so the selector is rebuilt from the freshly loaded details.
            updateTicketClassSelector()
        }
    }

    private suspend fun setClassLevel(classLevel: UserClassLevel) {
        Logger2.info("Setting class level: $classLevel")
        userSettingsRepository.update(UserDetailsUpdate(defaultClassLevel = classLevel))
    }

    private fun isUserLoggedIn(): Boolean = userDetailsRepository.isLoggedIn()

    /**
     * Returns null both on failure, after publishing the mapped error, and on a success that
     * carries a null value.
     */
    private suspend fun fetchUserDetails(): UserDetails? {
        val result = userDetailsRepository.getUserDetails()
        result.exceptionOrNull()?.let {
            Logger2.error(it, "Unable to get user details in settings")
            noNetworkReport.value = ExceptionMapping.fromThrowable(it)
            return null
        }
        if (result.isSuccess && result.getOrNull() != null) {
            return result.getOrNull()!!
        } else {
            return null
        }
    }

    private fun changeClassLevel(level: UserClassLevel) {
        Logger2.info("onClassChanged id: $level")

        viewModelScope.launch {
            // Captured before the write so the analytics check below can compare against the old
            // level. For example, SECOND changed to FIRST is tracked, but choosing SECOND again is
            // not.
            val previousLevel = userDetailsState.value?.defaultClassLevel
            setClassLevel(level)
            val details = fetchUserDetails()
            details?.let { userDetailsState.emit(value = it) }
            // The event is tracked only when the fetched details hold the chosen level and it
            // differs from the level loaded before.
            if (details?.defaultClassLevel == level && level != previousLevel) {
                analyticsEventTracker.track(AnalyticsEvent.CHANGE_TRAVEL_CLASS_SETTING)
            }
        }

    }

    fun selectFirstClass() {
        changeClassLevel(UserClassLevel.FIRST)
    }

    /**
     * Also reached from the onlineFlow collection started in init.
     */
    fun onNetworkStateChanged(isConnected: Boolean) {
        this.isConnected = isConnected
        updateTicketClassSelector()
        if (isConnected) {
            // Connectivity reports and loading states are cleared on reconnect. Other mapped
            // errors stay visible.
            if (noNetworkReport.value is ConnectivityErrorDisplay || noNetworkReport.value is LoadingState) {
                noNetworkReport.value = null
                Logger2.debug("Dismiss NoNetworkConnectionReport")
            }
        } else {
            noNetworkReport.value = ConnectivityErrorDisplay()
        }
    }

    fun navigateToDestination(destinationRawValue: Int) {
        viewModelScope.launch {
            when (SettingsActivity.Destination.fromCode(destinationRawValue)) {
                SettingsActivity.Destination.SWISS_PASS_CREATE -> {
                    // The flow continues only if both the tariff and the freshly fetched details
                    // are non-null.
                    val tariff = hasSwissPassPrompt.findSwisspassTariff()
                    val details = fetchUserDetails()
                    if (tariff != null && details != null) {
                        navigationEvents.value =
                            TicketSettingsEvent.ToSwissPassCreation(
                                tariffMapper.map(tariff),
                                details
                            )
                    } else {
                        // The message states only whether a tariff was found. A missing user
                        // details value shows up as "true" here.
                        Logger2.error(
                            "Unable to navigate to swiss pass creation tariff: ${tariff != null}"
                        )
                    }
                }

                else -> Logger2.warning("No navigation action for destination: $destinationRawValue")
            }
        }
    }

    fun selectSecondClass() {
        changeClassLevel(UserClassLevel.SECOND)
    }

    /**
     * Each step is called without waiting for loadUserDetails. This direct selector update
     * therefore uses whatever details are already held, and the launched load updates the selector
     * again after its fetch.
     */
    fun refresh() {
        loadUserDetails()
        if (isUserLoggedIn()) {
            // Shown only for logged-in users. It is removed by the launched load or by a later
            // reconnect.
            noNetworkReport.value = LoadingState()
        }
        updateTicketClassSelector()
        notifyNoNetworkChanged()
        loadMitaVioEnabled()
    }

    fun updateTicketClassSelector() {

        // For example, when connected, logged out and with details loaded, this is true. Being
        // logged in or offline gives false, and so does having no details yet.
        val isVisible = isConnected && !isUserLoggedIn() && userDetailsState.value != null
        selectorVisibility.value = isVisible

        viewModelScope.launch {
            val uiState = getTicketClassSelectionState.mapToUiState(
                defaultUserClassLevel = userDetailsState.value?.defaultClassLevel,
                configClassLevel = communitiesRepository.observeAppConfig().first().classLevelRequirement,
                isSelectorEnabled = isVisible,
            )
            ticketClassSelectorState.emit(uiState)
        }
    }

    /**
     * Assigning the current value again makes MutableLiveData notify its active observers, even
     * though the value is the same.
     */
    fun notifyNoNetworkChanged() {
        noNetworkReport.value = noNetworkReport.value
    }

    fun sendMitaVioNavigation() {
        navigationEvents.value = TicketSettingsEvent.ToMitaVioSettings
    }

    /**
     * Delivered once through navigationEvents. ToSwissPassCreation carries the mapped tariff and
     * the details fetched just before navigating.
     */
    sealed class TicketSettingsEvent {
        data class ToSwissPassCreation(val tariff: TariffUiModel, val userDetails: UserDetails) :
            TicketSettingsEvent()

        data object ToMitaVioSettings : TicketSettingsEvent()
    }
}
