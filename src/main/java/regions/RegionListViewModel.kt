/*
 * Loading starts in init, so it runs once per view model instance. Rows go to regions, and the
 * launch's handler is given the error LiveData.
 */
package regions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors2.ReportingExceptionHandler
import app.repository.CommunitiesRepository
import app.ui.list.ListItemModel
import com.zalririx.common.R
import com.zalririx.common.domain.model.Community
import com.zalririx.common.model.LabelSubtitleActionItemUiModel
import kotlinx.coroutines.launch

/**
 * The communities as a list of regions; choosing one hands its community to [onRegionSelected].
 */
class RegionListViewModel(private val communitiesRepository: CommunitiesRepository) : ViewModel() {

    /**
     * Starts with no value, and stays that way if the load fails.
     */
    private val regionItems = MutableLiveData<List<ListItemModel>>()
    private val errorDisplay = MutableLiveData<ErrorDisplayModel>()

    /**
     * Read-only views of the two backing fields, so observers cannot push values.
     */
    val regions: LiveData<List<ListItemModel>> = regionItems
    val errors: LiveData<ErrorDisplayModel> = errorDisplay

    /**
     * Read when a row is tapped, not when the row is built, so setting it after the load still
     * works; while null, taps do nothing.
     */
    var onRegionSelected: ((Community) -> Unit)? = null

    init {
        viewModelScope.launch(ReportingExceptionHandler(errorDisplay)) {
            // getOrThrow turns a failed Result into an exception, so it reaches the handler passed
            // to launch instead of emitting rows.
            regionItems.value = communitiesRepository.loadCommunities().getOrThrow().map { community ->
                ListItemModel(
                    LabelSubtitleActionItemUiModel(0, community.displayName, community.description, null),
                    R.layout.item_label_subtitle_action,
                ) { onRegionSelected?.invoke(community) }
            }
        }
    }
}
