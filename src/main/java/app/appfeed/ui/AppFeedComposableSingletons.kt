/*
 * Holds ready-made composable lambdas that draw the feed's snackbar and its content in each UI
 * state, using fixed sample data and no-op callbacks. The snackbar host lambda uses the snackbar
 * lambda to draw each message. The four content lambdas each pass one state to AppFeedContent:
 * three items, an empty list, Loading and Error.
 */
package app.appfeed.ui

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.designsystem.AppSnackbar
import com.zalririx.appfeed.domain.model.FeedItemId
import com.zalririx.appfeed.ui.model.AppFeedItemUiModel
import com.zalririx.appfeed.ui.model.AppFeedUiState

internal object AppFeedComposableSingletons {
    /**
     * Wraps each SnackbarData in AppSnackbar, so messages shown by the host below use the
     * design-system style.
     */
    val `dataPreviewLambda`: @Composable (SnackbarData) -> Unit = { data ->
        AppSnackbar(data)
    }

    val `snackBarHostPreviewLambda`: @Composable (SnackbarHostState) -> Unit = { snackBarHostState ->
        SnackbarHost(snackBarHostState, snackbar = dataPreviewLambda)
    }

    /**
     * The sample items mix read and unread entries and have ctaUrl both set and null, so each item
     * variant appears.
     */
    val `dataWithItemsLambda`: @Composable () -> Unit = {
        AppFeedContent(
            AppFeedUiState.Data(
                listOf(
                    AppFeedItemUiModel(
                        id = FeedItemId("1"),
                        title = "Title 1",
                        body = "Body 1",
                        date = "1 hour ago",
                        isRead = false,
                        ctaUrl = "https://cdn.example/image.svg"
                    ),
                    AppFeedItemUiModel(
                        id = FeedItemId("2"),
                        title = "Title 2",
                        body = "Body 2",
                        date = "2 hours ago",
                        isRead = true,
                        ctaUrl = null
                    ),
                    AppFeedItemUiModel(
                        id = FeedItemId("3"),
                        title = "Title 3",
                        body = "Body 3",
                        date = "3 hours ago",
                        isRead = false,
                        ctaUrl = null
                    )
                )
            ),
            onRefresh = {},
            onItemRead = {},
            onRetry = {}
        )
    }
    /**
     * A loaded state with no items, which differs from Loading, shows what AppFeedContent draws
     * for an empty feed.
     */
    val `emptyDataLambda`: @Composable () -> Unit = {
        AppFeedContent(
            AppFeedUiState.Data(emptyList()),
            onRefresh = {},
            onItemRead = {},
            onRetry = {}
        )
    }

    val `loadingLambda`: @Composable () -> Unit = {
        AppFeedContent(
            AppFeedUiState.Loading,
            onRefresh = {},
            onItemRead = {},
            onRetry = {}
        )
    }

    /**
     * Error carries no data, so only the error layout and its retry path appear.
     */
    val `errorLambda`: @Composable () -> Unit = {
        AppFeedContent(
            AppFeedUiState.Error,
            onRefresh = {},
            onItemRead = {},
            onRetry = {}
        )
    }
}
