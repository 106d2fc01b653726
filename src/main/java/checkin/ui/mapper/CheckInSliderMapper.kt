/*
 * Builds the check-in slider UI model from a CheckInState and a readiness flag. Accessibility and
 * colours come from the injected mappers, and charge-info visibility comes from the readiness
 * checker. Only that visibility uses readiness, and every other part depends on the state alone.
 */
package checkin.ui.mapper

import app.ui.ChargeInfoMapper
import app.checkin2.CheckInState
import com.zalririx.androidkit.R
import com.zalririx.androidkit.travel.checkin.model.CheckInSliderUiModel
import checkin.usecase.ReadinessChecker

internal class CheckInSliderMapper(
    private val accessibilityMapper: AccessibilityMapper,
    private val colorsMapper: SliderColorsMapper,
    private val getChargeInfoVisibility: ReadinessChecker,
) {
    /**
     * Ready points right and Tracking points left, and any other state shows no arrow.
     */
    private fun arrowDrawable(data: CheckInState): Int? {
        return when (data) {
            CheckInState.Ready -> R.drawable.ic_arrow_pointing_right
            CheckInState.Tracking -> R.drawable.ic_arrow_pointing_left
            CheckInState.TrackingIdle, CheckInState.CheckingOut, CheckInState.Disabled, CheckInState.CheckingIn -> null
        }
    }

    /**
     * Expanded for Tracking, TrackingIdle and CheckingIn, and collapsed for Ready, CheckingOut and
     * Disabled.
     */
    private fun isSliderExpanded(data: CheckInState): Boolean {
        return when (data) {
            CheckInState.Ready, CheckInState.CheckingOut, CheckInState.Disabled -> false
            CheckInState.Tracking, CheckInState.TrackingIdle, CheckInState.CheckingIn -> true
        }
    }

    fun toUiModel(
        data: CheckInState,
        readiness: Boolean,
    ): CheckInSliderUiModel {
        // Arguments are positional, so their order must match the CheckInSliderUiModel
        // constructor. The readiness answer goes through ChargeInfoMapper.toVisibility before it
        // is stored.
        return CheckInSliderUiModel(
            arrowDrawable(data),
            isSliderExpanded(data),
            ChargeInfoMapper.toVisibility(
                getChargeInfoVisibility.isReady(
                    data,
                    readiness,
                ),
            ),
            accessibilityMapper.toUiModel(data),
            colorsMapper.toUiModel(data),
        )
    }
}
