package app.appfeed.mapper

import android.text.format.DateUtils
import com.zalririx.appfeed.domain.model.FeedItem
import com.zalririx.appfeed.ui.model.AppFeedItemUiModel

/** Feed items as the feed screen shows them: newest first, dated relative to now, not read yet. */
class AppFeedMapper(private val now: () -> Long = System::currentTimeMillis) {
    fun mapToCurrentState(items: List<FeedItem>): List<AppFeedItemUiModel> =
        items.sortedByDescending { it.eventDate }.map { item ->
            AppFeedItemUiModel(
                id = item.id,
                title = item.category,
                body = item.style,
                date = DateUtils.getRelativeTimeSpanString(item.eventDate, now(), DateUtils.MINUTE_IN_MILLIS).toString(),
                isRead = false,
                ctaUrl = item.imageUrl,
            )
        }
}
