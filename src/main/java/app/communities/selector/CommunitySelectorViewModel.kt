/*
 * Loads every community, sorts it by name with the current locale's collation, then restores the
 * selection and narrows the shown list according to flags in the SavedStateHandle. The sorted list
 * is kept privately, while orderedCommunities is what the view binds to and selectedCommunity
 * holds the pick. The payment and ticket-settings flows preselect the community from the current
 * config and fall back to the user's own community. saveOriginalCommunity and
 * saveSelectedCommunity persist the pick, and navigation happens only if navigator has been set.
 */
package app.communities.selector

import analytics.AnalyticsEventTracker
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.errors.ErrorDisplayModel
import app.errors2.ErrorResult
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.common.resources.R
import events.CommunitiesCountEvent
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.CommunitiesRepository
import repository.SdkTrackingRepository
import repository.UserDetailsRepository
import usecases.GetOrderedCommunitiesUseCase

class CommunitySelectorViewModel internal constructor(
        private val communitiesRepository: CommunitiesRepository,
        sdkTrackingRepository: SdkTrackingRepository,
        private val getOrderedCommunities: GetOrderedCommunitiesUseCase,
        val itemDecoration: DividerItemDecoration,
        private val userDetailsRepository: UserDetailsRepository,
        private val analyticsEventTracker: AnalyticsEventTracker,
        private val currentLocale: Locale,
        private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Full, name-sorted list from the repository; the filters read from it and write their result
     * into orderedCommunities, so this list itself is never narrowed.
     */
    private val communities = mutableListOf<Community>()
    var navigator: Navigator? = null

    // list of community ids we want to use to limit the shown communities
    private val selectedCommunityIds = mutableListOf<CommunityId>()

    /**
     * Shown list; it stays empty until loading succeeds, then holds either all communities, those
     * matching selectedCommunityIds, those with a payment provider, or the use case's ordering.
     */
    val orderedCommunities = ObservableField<List<Community>>(emptyList())

    val selectedCommunity = ObservableField<Community>()
    val error = ObservableField<ErrorDisplayModel>()
    val trackingActive = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    /**
     * False while an asynchronous selection or ordering is running, and set back to true when it
     * finishes.
     */
    val buttonEnabled = ObservableField<Boolean>(true)

    val description = ObservableInt(R.string.RegionSelectorDescription)
    /**
     * Comparing with true means a missing key or a non-Boolean value counts as false.
     */
    private val shouldSetOriginalCommunity: Boolean =
        savedStateHandle.get<Any>("SET_ORIGINAL_COMMUNITY") == true

    val onCommunitySelected: (Community) -> Unit = { community: Community -> selectedCommunity.set(community) }

    init {
        // A null tracker or state leaves trackingActive at its initial false.
        val trackingState = sdkTrackingRepository.trackerDetails()?.getTrackerState()
        trackingState?.let { trackingActive.set(trackingState == TrackerState.TRACKING) }
        viewModelScope.launch {
            this@CommunitySelectorViewModel.communitiesRepository.loadCommunities().fold(
                onSuccess = { communities ->
                    val collator = Collator.getInstance(currentLocale)
                    val localeComparator = Comparator<String> { first, second -> collator.compare(first, second) }

                    this@CommunitySelectorViewModel.communities.clear()
                    this@CommunitySelectorViewModel.communities.addAll(communities.sortedWith(CommunityComparator(localeComparator)))

                    // restoreFromState also filters the list: to the communities with products in
                    // the payment flow, else to the stored ids.
                    restoreFromState(this@CommunitySelectorViewModel.savedStateHandle)
                },
                onFailure = { e ->
                    Logger.warn(e, "Cannot get communities")
                    if (e is ErrorResult) {
                        error.set(e.error)
                    }
                }
            )
        }
    }

    /**
     * Searches the full sorted list, not the shown one, so the result can be a community that is
     * filtered out; returns null when no id matches.
     */
    internal fun findUserCommunity(): Community? {
        val userCommunityId = userDetailsRepository.userCommunityId()
        return communities.firstOrNull { it.communityId == userCommunityId }
    }

    private suspend fun restoreFromState(savedStateHandle: SavedStateHandle) {
        // Stored ids replace any earlier set; if the key is absent the set stays empty, which
        // filterCommunities treats as no restriction.
        savedStateHandle.get<ArrayList<String>>("key_communities_ids")?.let { ids ->
            selectedCommunityIds.clear()
            selectedCommunityIds.addAll(ids.map { CommunityId(it) })
        }

        // Restores the selection through the repository rather than the loaded list; a failure
        // only logs and leaves the selection unset.
        savedStateHandle.get<String>("key_community_d")?.let { communityId ->
            communitiesRepository.getCommunity(CommunityId(communityId))
                .onSuccess { selectedCommunity.set(it) }
                .onFailure { e -> Logger.warn(e, "Unable to retrieve community id: $communityId") }
        }

        // Ordering runs in its own coroutine, and this function continues without waiting for it.
        if (shouldSetOriginalCommunity) {
            loadOrderedCommunities()
        }

        // The payment flow narrows to communities with a provider and ignores the stored ids;
        // every other flow filters by the stored ids.
        if (savedStateHandle.get<Any>("FROM_PAYMENT") == true) {
            filterCommunitiesWithProducts()
            selectPaymentCommunity()
        } else {
            filterCommunities()
        }

        // This check is independent of FROM_PAYMENT, so both preselection coroutines can be
        // launched in the same restore.
        if (savedStateHandle.get<Any>("FROM_TICKET_SETTINGS") == true) {
            selectPassCommunity()
        }
    }

    /**
     * Takes only the first value of the current-community flow, suspending until one is emitted.
     */
    private suspend fun fetchConfigCommunityId(): CommunityId? {
        val config = communitiesRepository.getCurrentCommunityFlow().first()
        return config.communityId
    }

    private fun selectPaymentCommunity() {
        // The payment flow swaps the description text and turns off the tracking indicator;
        // loading and the disabled button last until the coroutine ends.
        description.set(R.string.CommunityForPaymentMethodMessage)
        loading.set(true)
        buttonEnabled.set(false)
        trackingActive.set(false)

        viewModelScope.launch {
            // find is inline, so the suspending call is allowed in its lambda; it reads the flow
            // again for each community checked until one matches.
            selectedCommunity.set(communities.find { fetchConfigCommunityId() == it.communityId })

            // fall back to the user's community if the config one is missing
            // or not in the list of shown communities
            val configCommunity = selectedCommunity.get()
            if (configCommunity != null) {
                val shownCommunities = orderedCommunities.get()
                // A null shown list keeps the config pick. If the config community was filtered
                // out, for example because it has no payment provider, the user's community is
                // chosen instead.
                if (shownCommunities != null && !shownCommunities.contains(configCommunity)) {
                    selectedCommunity.set(findUserCommunity())
                }
            } else {
                selectedCommunity.set(findUserCommunity())
            }
            loading.set(false)
            buttonEnabled.set(true)
        }
    }

    /**
     * Same selection logic as selectPaymentCommunity, but it leaves trackingActive untouched and
     * changes the description only after the selection is made.
     */
    private fun selectPassCommunity() {
        loading.set(true)
        buttonEnabled.set(false)

        viewModelScope.launch {
            selectedCommunity.set(communities.find { fetchConfigCommunityId() == it.communityId })

            // fall back to the user's community if the config one is missing
            // or not in the list of shown communities
            val configCommunity = selectedCommunity.get()
            if (configCommunity != null) {
                val shownCommunities = orderedCommunities.get()
                if (shownCommunities != null && !shownCommunities.contains(configCommunity)) {
                    selectedCommunity.set(findUserCommunity())
                }
            } else {
                selectedCommunity.set(findUserCommunity())
            }
            description.set(R.string.CommunityForPassCreationMessage)
            loading.set(false)
            buttonEnabled.set(true)
        }
    }

    /**
     * The use case orders the full list, not a filtered one, and its result replaces whatever
     * orderedCommunities held.
     */
    private fun loadOrderedCommunities() {
        loading.set(true)
        buttonEnabled.set(false)

        viewModelScope.launch {
            orderedCommunities.set(getOrderedCommunities.order(communities))
            loading.set(false)
            buttonEnabled.set(true)
        }
    }

    /**
     * Does nothing when no community is selected. Without SET_ORIGINAL_COMMUNITY it only navigates
     * on; otherwise it saves the community on the user first.
     */
    fun saveOriginalCommunity() {
        Logger.info("saveOriginalCommunity, shouldSetOriginalCommunity: $shouldSetOriginalCommunity")

        selectedCommunity.get()?.let { community ->
            viewModelScope.launch {
                // the community is only saved on the user when the original community is to be set
                if (!shouldSetOriginalCommunity) {
                    navigator?.proceed()
                    return@launch
                }

                userDetailsRepository.saveCommunity(community.communityId)
                    .onFailure { e ->
                        Logger.warn(e, "saveOriginalCommunity has failed ")
                        if (e is ErrorResult) {
                            error.set(e.error)
                        }
                    }
                    .onSuccess {
                        // Counts the list as currently shown, so a filtered list reports fewer
                        // communities than were loaded.
                        val communitiesSize = orderedCommunities.get()?.size
                        analyticsEventTracker.track(CommunitiesCountEvent(communitiesSize))
                        navigator?.proceed()
                    }
            }
        }
    }

    fun saveSelectedCommunity() {
        // Writes the repository's current community directly, with no coroutine, error handling or
        // navigation; it does nothing when no community is selected.
        selectedCommunity.get()?.let { communitiesRepository.setCurrentCommunity(it) }
    }

    fun filterCommunitiesWithProducts() {
        // A community is kept if at least one provider entry is non-null; an empty provider list,
        // or one holding only nulls, drops it.
        val communitiesWithProducts = communities.filter { it.paymentProviders.any { provider -> provider != null } }
        orderedCommunities.set(communitiesWithProducts)
    }

    private fun filterCommunities() {
        // An empty id set means no restriction, so all loaded communities are shown.
        if (selectedCommunityIds.isEmpty()) {
            orderedCommunities.set(communities)
        } else {
            orderedCommunities.set(communities.filter { selectedCommunityIds.contains(it.communityId) })
        }
    }

}
