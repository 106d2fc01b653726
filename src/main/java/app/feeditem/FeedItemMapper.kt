/*
 * Maps feed API responses to domain FeedItems, turning the ISO event date into epoch milliseconds
 * and keeping the URL of the first vector image.
 */
package app.feeditem

import com.zalririx.appfeed.data.model.FeedItemImageResponse
import com.zalririx.appfeed.data.model.FeedItemResponse
import com.zalririx.appfeed.domain.model.FeedItem
import com.zalririx.appfeed.domain.model.FeedItemId
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class FeedItemMapper {

    /**
     * The string needs an offset, e.g. "1970-01-01T00:00:01Z" gives 1000; a malformed string
     * throws DateTimeParseException.
     */
    private fun parseIsoToEpochMillis(s: String): Long =
        OffsetDateTime.parse(s, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .toInstant()
            .toEpochMilli()

    /**
     * Null when the list is null or has no image of type "vector".
     */
    private fun vectorImageUrl(list: List<FeedItemImageResponse>?): String? =
        list?.firstOrNull { it.type == "vector" }?.url

    fun toFeedItem(data: FeedItemResponse): FeedItem = FeedItem(
        FeedItemId(data.id),
        data.createdAt,
        data.category,
        data.style,
        parseIsoToEpochMillis(data.eventDate),
        vectorImageUrl(data.images)
    )
}
