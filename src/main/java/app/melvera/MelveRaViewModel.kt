/*
 * Holds the paged, date-grouped journey history for a screen. Scroll callbacks go to onScrolled,
 * which decides when to call loadNextPage; that requests the page held in nextPage and hands a
 * success to onPageLoaded, which appends header and item rows to one growing list and republishes
 * it along with loading, empty and error state. Clicking a journey emits a one-shot navigation
 * event to its details.
 */
package app.melvera

import repository.JourneyHistoryRepository
import dateformat.DateFormatter
import livedata.SingleLiveEvent
import journeylist.JourneyListItems
import app.errors.ErrorDisplayModel as ErrorModel
import app.errors2.toErrorModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.Page
import com.zalririx.common.domain.model.PagedContainer
import kotlinx.coroutines.launch

class MelveRaViewModel(
    private val melveRaRepository: JourneyHistoryRepository,
    private val historyItemModelMapper: MelveRaItemMapper,
    private val dateFormatter: DateFormatter
) : ViewModel() {

    /**
     * Total item count at the last triggered load; onScrolled skips callbacks reporting that same
     * total.
     */
    private var lastTotalItemCount = 0

    /**
     * Page to request next, starting as Page(10, null); null means no more pages and makes
     * loadNextPage return at once.
     */
    private var nextPage: Page? = Page(10, null)

    /**
     * Rows from every loaded page; the LiveData below publishes this same list instance.
     */
    private val loadedItems = mutableListOf<JourneyListItems>()

    private val itemsLiveData = MutableLiveData<List<JourneyListItems>>(loadedItems)

    private val _navigationEvents: SingleLiveEvent<JourneyNavigation> =
        SingleLiveEvent()
    val navigationEvents: SingleLiveEvent<JourneyNavigation>
        get() = _navigationEvents

    val items: MutableLiveData<List<JourneyListItems>>
        get() = itemsLiveData

    val empty = MutableLiveData(false)

    private val _error = MutableLiveData<ErrorModel?>()

    val error: MutableLiveData<ErrorModel?>
        get() = _error

    val loading = MutableLiveData(false)

    fun loadNextPage() {
        val page = nextPage ?: return
        loading.setValue(true)
        viewModelScope.launch {
            // nextPage only advances on success, so after a failure the next call asks for the
            // same page.
            melveRaRepository.getJourneyV3s(page)
                .onSuccess(::onPageLoaded)
                .onFailure {
                    loading.setValue(false)
                    _error.setValue(it.toErrorModel())
                }
        }
    }

    fun onJourneyClicked(journey: JourneyData) {
        _navigationEvents.setValue(JourneyNavigation.JourneyDetails(journey.id.value))
    }

    fun onScrolled(visibleItemCount: Int, totalItemCount: Int, firstVisibleItemPosition: Int) {
        // If there are no items yet - don't trigger loading
        if (totalItemCount == 0) {
            return
        }

        // Remember last state to prevent duplicated load triggering.
        if (lastTotalItemCount == totalItemCount) {
            return
        }

        // If there are no more pages or if an item is still hidden - don't trigger loading
        if (nextPage == null ||
            firstVisibleItemPosition + visibleItemCount < totalItemCount ||
            totalItemCount <= 1
        ) {
            return
        }

        lastTotalItemCount = totalItemCount
        loadNextPage()
    }

    /**
     * A null result only clears loading and error, keeping rows and nextPage unchanged.
     */
    fun onPageLoaded(result: PagedContainer<JourneyData>?) {
        loading.setValue(false)
        _error.setValue(null)

        if (result != null) {
            nextPage = result.nextPage
            val groupedByDate = groupByDate(result.items)
            loadedItems.addAll(groupedByDate)
            itemsLiveData.setValue(loadedItems)
            // Checks the whole accumulated list, so empty stays false once any page has added
            // rows.
            empty.setValue(itemsLiveData.value.isNullOrEmpty())
        }
    }

    /**
     * Groups a single page, keeping the order in which days first appear, with a header before
     * each day's rows sorted by check-in time; a day spread over two pages gets a header in each.
     */
    private fun groupByDate(journeys: List<JourneyData>): List<JourneyListItems> =
        buildList {
            journeys.groupBy { dateFormatter.format(it.checkInTimestamp).orEmpty() }
                .forEach { (dayMonth, journeys) ->
                    add(JourneyListItems.factory.header(dayMonth))
                    val sortedJourneys = if (journeys.size > 1) {
                        journeys.sortedWith(DateComparator())
                    } else {
                        journeys
                    }
                    sortedJourneys.forEach { journey ->
                        add(
                            JourneyListItems.factory.item(
                                historyItemModelMapper.toUiModel(journey)
                            )
                        )
                    }
                }
        }

    class DateComparator : Comparator<JourneyData> {
        override fun compare(o1: JourneyData, o2: JourneyData): Int {
            return compareValues(o1.checkInTimestamp.value, o2.checkInTimestamp.value)
        }
    }
}
