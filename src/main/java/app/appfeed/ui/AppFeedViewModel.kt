package app.appfeed.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.appfeed.domain.model.FeedItemId
import com.zalririx.appfeed.ui.model.AppFeedUiState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.appfeed.mapper.AppFeedMapper
import app.feed2.AppFeedRepository

/**
 * ViewModel responsible for fetching and managing the app's updates and announcements.
 *
 * This ViewModel:
 * 1. Fetches feed items from the repository
 * 2. Tracks a refresh trigger for user-initiated retries
 * 3. Tracks which items have been read
 * 4. Maps domain models to UI models
 */
internal class AppFeedViewModel(
    private val appFeedRepository: AppFeedRepository,
    private val mapper: AppFeedMapper
) : ViewModel() {

    // Holds the latest refresh request; every refresh() call restarts the fetch.
    private val refreshTrigger = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).apply { tryEmit(Unit) } // Initial trigger to load data on first subscription

    // Tracks which feed items have been read
    private val readItemIds = MutableStateFlow<Set<FeedItemId>>(emptySet())

    /**
     * The current state of the app's updates and announcements.
     */
    val uiState: StateFlow<AppFeedUiState> = refreshTrigger
        .flatMapLatest {
            // flatMapLatest cancels a fetch still running when a new trigger arrives, so an older
            // result can never overwrite a newer one.
            flow<AppFeedUiState> {
                // Every refresh shows Loading first; read flags are re-applied by the combine
                // below, so they survive a reload.
                emit(AppFeedUiState.Loading)
                // A failed repository result becomes the Error state instead of ending the flow,
                // so a later refresh can still retry.
                emit(appFeedRepository.fetchFeedItems()
                    .map { feedItems -> mapper.mapToCurrentState(feedItems) }
                    .map { items -> AppFeedUiState.Data(items) }
                    .getOrElse { error ->
                        timber.log.Timber.e(error, "Fetching app feed items has failed")
                        AppFeedUiState.Error
                    })
            }
        }
        .combine(readItemIds) { domainState, readIds ->
            markItemsRead(domainState, readIds)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = AppFeedUiState.Loading
        )

    /**
     * Marks an update or announcement as read.
     *
     * @param feedItemId The ID of the update or announcement to mark as read.
     */
    fun markItemRead(feedItemId: FeedItemId) {
        viewModelScope.launch {
            // Uses the latest snapshot, so taps made while Loading or Error do nothing.
            val state = uiState.value
            if (state !is AppFeedUiState.Data) {
                timber.log.Timber.w("clicked on messages but current state is $state")
                return@launch
            }
            // Only an id already shown as read is skipped; an id missing from the list still
            // reaches the repository.
            if (state.items.any { it.id == feedItemId && it.isRead }) {
                timber.log.Timber.i("$feedItemId is already read")
                return@launch
            }
            // The local set grows only after the repository succeeds, so a failed call leaves the
            // item unread.
            appFeedRepository.putFeedItem(feedItemId.value)
                .onSuccess { readItemIds.value = readItemIds.value + feedItemId }
                .onFailure { timber.log.Timber.e(it) }
        }
    }

    /**
     * Triggers a refresh of all updates and announcements.
     * Can be called multiple times — each call emits a new refresh trigger.
     */
    fun refresh() {
        // With replay 1 and DROP_OLDEST this emit never fails; quick repeated calls collapse into
        // the latest trigger.
        refreshTrigger.tryEmit(Unit)
    }

    /**
     * Marks items in the domain state as read based on the current set of read IDs.
     * Returns the state unchanged if it is not [AppFeedUiState.Data].
     */
    private fun markItemsRead(
        state: AppFeedUiState,
        readItemIds: Set<FeedItemId>
    ): AppFeedUiState = when (state) {
        is AppFeedUiState.Data -> state.copy(
            items = state.items.map { item ->
                if (item.id in readItemIds) item.copy(isRead = true) else item
            }
        )
        else -> state
    }
}
