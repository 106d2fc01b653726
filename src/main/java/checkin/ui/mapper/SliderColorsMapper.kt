/*
 * Picks colour resources for each CheckInState: confirm, accent and background colours, plus a
 * three-stop gradient. In every helper, CheckingOut and Tracking share one result. Each when
 * covers all states without an else, so a new state must be placed in all four.
 */
package checkin.ui.mapper

import app.checkin2.CheckInState
import com.zalririx.androidkit.travel.checkin.model.SliderColorsUiModel
import com.zalririx.androidkit.travel.checkin.model.SliderColorsUiModel.GradientColorUiModel
import com.zalririx.common.ui.R

internal class SliderColorsMapper {
    /**
     * Only CheckingOut and Tracking use grayscale_100, and the other four states share
     * grayscale_020.
     */
    private fun backgroundColor(data: CheckInState): Int {
        return when (data) {
            CheckInState.CheckingOut, CheckInState.Tracking -> R.color.grayscale_100
            CheckInState.TrackingIdle,
            CheckInState.Disabled,
            CheckInState.CheckingIn,
            CheckInState.Ready,
            -> R.color.grayscale_020
        }
    }

    /**
     * Splits the states into three pairs: CheckingOut with Tracking, TrackingIdle with Disabled,
     * and CheckingIn with Ready.
     */
    private fun accentColor(data: CheckInState): Int {
        return when (data) {
            CheckInState.CheckingOut, CheckInState.Tracking -> R.color.color_da1729
            CheckInState.TrackingIdle, CheckInState.Disabled -> R.color.grayscale_100
            CheckInState.CheckingIn, CheckInState.Ready -> R.color.general_confirm
        }
    }

    /**
     * general_confirm is the confirm colour for CheckingOut and Tracking, but the accent colour
     * for CheckingIn and Ready. Every other state gets color_eef0f5 here.
     */
    private fun confirmColor(data: CheckInState): Int {
        return when (data) {
            CheckInState.CheckingOut, CheckInState.Tracking -> R.color.general_confirm
            CheckInState.TrackingIdle,
            CheckInState.Disabled,
            CheckInState.CheckingIn,
            CheckInState.Ready,
            -> R.color.color_eef0f5
        }
    }

    /**
     * Each branch passes three colour resources in constructor order. TrackingIdle and Disabled
     * repeat color_eef0f5 for all three stops.
     */
    private fun gradientColor(data: CheckInState): GradientColorUiModel {
        return when (data) {
            CheckInState.CheckingOut, CheckInState.Tracking -> {
                GradientColorUiModel(
                    R.color.color_58eeeeee,
                    R.color.color_00d8d8d8,
                    R.color.color_00d8d8d8,
                )
            }

            CheckInState.TrackingIdle, CheckInState.Disabled -> {
                GradientColorUiModel(
                    R.color.color_eef0f5,
                    R.color.color_eef0f5,
                    R.color.color_eef0f5,
                )
            }

            CheckInState.CheckingIn, CheckInState.Ready -> {
                GradientColorUiModel(
                    R.color.color_00ffffff,
                    R.color.color_16ffffff,
                    R.color.color_ffffffff,
                )
            }
        }
    }

    /**
     * Arguments are positional: confirm, accent, background, then gradient. The first three are
     * all Int, so swapping them still compiles.
     */
    fun toUiModel(data: CheckInState): SliderColorsUiModel {
        return SliderColorsUiModel(
            confirmColor(data),
            accentColor(data),
            backgroundColor(data),
            gradientColor(data),
        )
    }
}
