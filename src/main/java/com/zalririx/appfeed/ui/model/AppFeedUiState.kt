/*
 * What the app feed screen shows: loading, an error, or the items, each ready to display with its
 * read state and optional link.
 */
package com.zalririx.appfeed.ui.model

import com.zalririx.appfeed.domain.model.FeedItemId

sealed interface AppFeedUiState {
    data object Loading : AppFeedUiState

    data object Error : AppFeedUiState

    data class Data(val items: List<AppFeedItemUiModel>) : AppFeedUiState
}

data class AppFeedItemUiModel(
    val id: FeedItemId,
    val title: String,
    val body: String,
    val date: String,
    val isRead: Boolean,
    val ctaUrl: String?,
)
