/*
 * Loads what a journey's community section shows and publishes it through three LiveData fields.
 * Visibility depends only on whether the community lookup succeeds. The title and payment name
 * come from the journey data passed in.
 */
package app.journey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CommunitiesRepository
import app.config.ConfigProvider
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.ui.model.Visibility
import kotlinx.coroutines.launch

class JourneyCommunityViewModel(
    private val communitiesRepository: CommunitiesRepository,
    private val configProvider: ConfigProvider
) : ViewModel() {
    val title = MutableLiveData<String>()
    val visibility = MutableLiveData<Visibility>()
    val paymentMethod = MutableLiveData<String?>()

    fun loadJourney(journeyData: JourneyData) {
        viewModelScope.launch {
            // The lookup's result is used only for success or failure. Because title is set after
            // this suspending call, the title also waits for the repository.
            visibility.value = if (communitiesRepository.getCommunity(journeyData.journeyRegion.communityId).isSuccess) Visibility.VISIBLE else Visibility.GONE
            title.value = journeyData.journeyRegion.name
            // When the flag is off, paymentMethod is not written, so it keeps any earlier value or
            // stays unset.
            if (configProvider.showBillingAccountName) {
                paymentMethod.value = journeyData.paymentProfile?.name
            }
        }
    }
}
