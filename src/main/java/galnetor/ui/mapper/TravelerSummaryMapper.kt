package galnetor.ui.mapper

import com.zalririx.common.domain.model.TravelerDetails
import com.zalririx.galnetor.ui.model.TravelerSummaryItemUiModel

/**
 * A mapper class that converts a [TravelerDetails] data object into a [TravelerSummaryItemUiModel].
 */
class TravelerSummaryMapper {
    /**
     * Maps a [TravelerDetails] to a [TravelerSummaryItemUiModel].
     *
     * The traveler's name is determined by their full name. If the full name is blank, the
     * traveler's type is used as a fallback. The fare display name is shown only in the
     * detail view.
     *
     * @param data The traveler details to map.
     * @param detailView Whether the summary is the detailed one; if false, the fare name is omitted.
     * @return A [TravelerSummaryItemUiModel] for display in the UI.
     */
    fun toSummaryItem(data: TravelerDetails, detailView: Boolean): TravelerSummaryItemUiModel =
        TravelerSummaryItemUiModel(
            name = data.fullName.takeIf { it.isNotBlank() } ?: data.travelerType.name,
            subtitle = if (detailView) data.fareDisplayName else null,
            count = data.oneTimeTypeCount,
        )
}
