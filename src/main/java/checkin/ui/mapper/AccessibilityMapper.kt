/*
 * Maps a CheckInState to the slider's accessibility model: two boolean flags plus a spoken label,
 * each worked out from the state alone.
 */
package checkin.ui.mapper

import app.checkin2.CheckInState
import com.zalririx.androidkit.common.model.accessibility.AccessibilityUiModel
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.LabelUiModel
import com.zalririx.common.ui.model.StringResLabelUiModel

internal class AccessibilityMapper {
    /**
     * True only for Ready and Tracking, so TrackingIdle, Disabled, CheckingIn and CheckingOut all
     * give false.
     */
    private fun isTrackingOrReady(data: CheckInState): Boolean {
        return data == CheckInState.Ready || data == CheckInState.Tracking
    }

    /**
     * Applies the same Ready-or-Tracking test as isTrackingOrReady and feeds the second
     * constructor argument.
     */
    private fun isTrackingOrReadyForLabel(data: CheckInState): Boolean {
        return data == CheckInState.Ready || data == CheckInState.Tracking
    }

    /**
     * The when has no else branch and covers every CheckInState, so adding a state fails to
     * compile here until it gets a label.
     */
    private fun accessibilityLabel(data: CheckInState): LabelUiModel {
        return when (data) {
            CheckInState.Ready -> {
                StringResLabelUiModel(R.string.AccessibilityJourneyStartAnnouncement)
            }

            CheckInState.Tracking, CheckInState.TrackingIdle -> {
                StringResLabelUiModel(R.string.AccessibilityJourneyEndAnnouncement)
            }

            CheckInState.Disabled -> StringResLabelUiModel(R.string.CheckinButtonNotReadyAccessibilityLabel)
            CheckInState.CheckingOut, CheckInState.CheckingIn -> {
                StringResLabelUiModel(R.string.AccessibilityJourneyStartedAnnouncement)
            }
        }
    }

    /**
     * Arguments are positional and must follow the AccessibilityUiModel constructor order.
     */
    fun toUiModel(data: CheckInState): AccessibilityUiModel {
        return AccessibilityUiModel(
            isTrackingOrReady(data),
            isTrackingOrReadyForLabel(data),
            accessibilityLabel(data),
        )
    }
}
