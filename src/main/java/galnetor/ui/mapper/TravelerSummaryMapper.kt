package galnetor.ui.mapper

import com.zalririx.common.domain.model.TravelerDetails
import com.zalririx.galnetor.ui.model.TravelerSummaryItemUiModel

/**
 * A mapper class that converts a [TravelerDetails] data object into a [TravelerSummaryItemUiModel].
 */
internal class TravelerSummaryMapper {
    /**
     * Maps a [TravelerDetails] to a [TravelerSummaryItemUiModel].
     *
     * The traveler's name is determined by their full name. If the full name is blank, the
     * traveler's type is used as a fallback. The fare display name is shown only if
     * `isCompact` is false.
     *
     * @param data The traveler details to map.
     * @param isCompact A boolean indicating whether to display a compact summary. If true, the fare name is omitted.
     * @return A [TravelerSummaryItemUiModel] for display in the UI.
     */
    fun toSummaryItem(data: TravelerDetails, isCompact: Boolean): TravelerSummaryItemUiModel =
        TravelerSummaryItemUiModel(
            name = data.fullName.takeIf { it.isNotBlank() } ?: data.travelerType.name,
            subtitle = if (isCompact) null else data.fareDisplayName,
            count = data.oneTimeTypeCount,
        )
}
