/*
 * Draws the feed from the view model's UI state. AppFeedScreen collects the state and wires the
 * view model's refresh and mark-read calls into AppFeedContent. AppFeedContent then shows one of
 * four views: a spinner while loading, an error message with a retry button, an empty-state
 * message with a refresh icon, or a list of rows. Retry and refresh both call the same refresh
 * method, and tapping a row passes its id to mark-read.
 */
package app.appfeed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalririx.appfeed.domain.model.FeedItemId
import com.zalririx.appfeed.ui.model.AppFeedItemUiModel
import com.zalririx.appfeed.ui.model.AppFeedUiState
import com.zalririx.common.resources.R

/** The app feed: the user's updates and announcements; opening one marks it read. */
@Composable
internal fun AppFeedScreen(onNavigateBack: () -> Unit, viewModel: AppFeedViewModel = viewModel()) {
    // Each new value of uiState recomposes the screen from here down.
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.MenuItemInformationKey)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            AppFeedContent(state, onRefresh = viewModel::refresh, onItemRead = viewModel::markItemRead, onRetry = viewModel::refresh)
        }
    }
}

@Composable
internal fun AppFeedContent(
    state: AppFeedUiState,
    onRefresh: () -> Unit,
    onItemRead: (FeedItemId) -> Unit,
    onRetry: () -> Unit,
) {
    // The when covers Loading, Error and Data; Data splits again on whether it has items, so an
    // empty result shows a message rather than a blank list.
    when (state) {
        AppFeedUiState.Loading -> CircularProgressIndicator(Modifier.padding(24.dp))
        AppFeedUiState.Error -> Message(R.string.AppFeedErrorStateTitle, R.string.AppFeedErrorStateText) {
            Button(onClick = onRetry) { Text(stringResource(R.string.GenericRetry)) }
        }
        is AppFeedUiState.Data -> if (state.items.isEmpty()) {
            Message(R.string.AppFeedEmptyStateTitle, R.string.AppFeedEmptyStateText) {
                IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, contentDescription = null) }
            }
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                // Keying rows by the item id's value lets Compose keep each row's state with its
                // item when a refresh reorders the list; the ids must be unique, because duplicate
                // keys make LazyColumn throw.
                items(state.items, key = { it.id.value }) { item ->
                    FeedItemRow(item, onClick = { onItemRead(item.id) })
                    Divider()
                }
            }
        }
    }
}

@Composable
private fun FeedItemRow(item: AppFeedItemUiModel, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        // Only the title's weight marks an unread item: bold while unread, normal once the state
        // carries it as read.
        Text(item.title, fontWeight = if (item.isRead) FontWeight.Normal else FontWeight.Bold)
        Text(item.body, style = MaterialTheme.typography.body2)
        Text(item.date, style = MaterialTheme.typography.caption)
    }
}

/**
 * Used by both the error and the empty state: two string resources, the title above the text, and
 * the caller's action below them.
 */
@Composable
private fun Message(title: Int, text: Int, action: @Composable () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(title), style = MaterialTheme.typography.h6)
        Text(stringResource(text))
        action()
    }
}
