/*
 * Decides whether the promo is shown and reports when it is dismissed. At construction it loads
 * the user details in the background and stores whether they were found. updatePromoVisibility
 * then combines that flag with whether the counted-journey total is a multiple of 4 and posts the
 * result to visibility, which starts as GONE. dismissPromo tracks an analytics event and fires a
 * one-shot promoEvents signal.
 */
package app.journey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEventTracker
import analytics.event.AnalyticsEvent
import repository.CountedJourneysRepository
import repository.UserDetailsRepository
import app.ui.toVisibility
import livedata.SingleLiveEvent
import com.zalririx.common.ui.model.Visibility
import kotlinx.coroutines.launch

class JourneyViewModel(
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val countedJourneysRepository: CountedJourneysRepository,
    private val userDetailsRepository: UserDetailsRepository
) : ViewModel() {

    companion object Factory {
    }

    val visibility = MutableLiveData(Visibility.GONE)
    val promoEvents = SingleLiveEvent<Unit>()

    /**
     * Null until the init coroutine finishes; updatePromoVisibility compares it with true, so null
     * counts as false.
     */
    private var journeyCountReached: Boolean? = null

    init {
        viewModelScope.launch {
            journeyCountReached = userDetailsRepository.getUserDetails().getOrNull() != null
        }
    }

    private suspend fun checkJourneyCount(): Boolean {
        // Example: 8 counted journeys gives 8 % 4 == 0, so true; 6 gives false; 0 also gives true.
        return countedJourneysRepository.getCountedJourneys().isMultipleOf(4)
    }

    private fun Int.isMultipleOf(number: Int) = (this % number) == 0

    fun updatePromoVisibility(shouldShow: Boolean) {
        viewModelScope.launch {
            if (!shouldShow) {
                visibility.value = false.toVisibility()
                return@launch
            }

            val isJourneyCountReached = checkJourneyCount()
            // Both conditions must hold: for example, 12 journeys with no user details still
            // yields GONE.
            val shouldDisplayMgm = isJourneyCountReached && journeyCountReached == true

            visibility.value = shouldDisplayMgm.toVisibility()
        }
    }

    fun dismissPromo() {
        analyticsEventTracker.track(AnalyticsEvent.READ_MGM_PROMO_MSG)
        promoEvents.emit(Unit)
    }
}
