/*
 * Holds the traveller settings row's state as a StateFlow that starts at Loading. It moves to Data
 * only once a community is known. Each onCommunityChanged stores the community and rebuilds Data
 * at once. refresh alone does nothing before that first call. navigation and errorReport are
 * separate LiveData the screen observes.
 */
package traveler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.errors2.ErrorModel
import com.zalririx.androidkit.travel.traveler.model.LorsaRelData
import com.zalririx.androidkit.travel.traveler.model.LorsaRelUiState
import com.zalririx.androidkit.travel.traveler.model.Navigation
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.SdkState
import com.zalririx.pass.ui.model.PassDisplayType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import livedata.SingleLiveEvent

/** The travel screen's traveller settings row: the current community's name; its action opens the ticket settings. */
class TravelerSettingsViewModel : ViewModel() {
    val navigation = SingleLiveEvent<Navigation>()
    val errorReport = MutableLiveData<ErrorModel?>()
    private val state = MutableStateFlow<LorsaRelUiState>(LorsaRelUiState.Loading)
    val uiState: StateFlow<LorsaRelUiState> = state
    private var community: Community? = null
    private var journeyState: LiveData<*>? = null

    fun observeJourneyState(journeyState: LiveData<*>) {
        this.journeyState = journeyState
    }

    fun onCommunityChanged(community: Community) {
        this.community = community
        refresh()
    }

    fun refresh() {
        // Without a community the state is left as it is, Loading on first use.
        val community = community ?: return
        // Only the community name is real. The other fields are empty strings, false and a NORMAL
        // pass with an empty value.
        state.value = LorsaRelUiState.Data(
            LorsaRelData(community.name, "", false, "", LorsaRelData.Pass("", PassDisplayType.NORMAL))
        )
    }

    fun onPopOverHandled() = Unit

    fun onActionClicked() {
        navigation.value = Navigation.Settings
    }
}
