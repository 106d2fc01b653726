/*
 * Tests two mappers without an Android runtime. CheckInStateMapper turns an SDK state plus a
 * can-check-in flag into a check-in state. CheckInSliderMapper turns a check-in state plus a
 * second flag into the slider's arrow, its expanded state and whether the charge note is visible.
 * One test feeds the first mapper's output straight into the second.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package checkin.ui.mapper

import app.checkin2.CheckInState
import checkin.usecase.ReadinessChecker
import com.zalririx.androidkit.R
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.ui.model.Visibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 13's slider rules: which SDK states let the user slide to check in or out, and what the slider shows. */
class CheckInSliderRulesTest {
    private val states = CheckInStateMapper()
    private val slider = CheckInSliderMapper(AccessibilityMapper(), SliderColorsMapper(), ReadinessChecker())

    @Test
    fun `a ready SDK gives a usable slider only when the user can check in, a journey keeps it whatever the readiness`() {
        val ready = SdkState.SdkStateReady(emptyList())
        // The flag only matters for a ready SDK: true gives Ready and false gives Disabled. A
        // not-ready SDK gives Disabled even when the flag is true.
        assertEquals(CheckInState.Ready, states.toCheckInState(ready, true))
        assertEquals(CheckInState.Disabled, states.toCheckInState(ready, false))
        assertEquals(CheckInState.Disabled, states.toCheckInState(SdkState.SdkStateNotReady(null), true))
        // Tracking and checking-out states are passed false and still map to Tracking and
        // CheckingOut, so an ongoing journey ignores the flag.
        assertEquals(CheckInState.Tracking, states.toCheckInState(SdkState.SdkStateTracking(null), false))
        assertEquals(CheckInState.CheckingOut, states.toCheckInState(SdkState.SdkStateCheckingOut(null, null), false))
    }

    @Test
    fun `tracking idle during a journey keeps the slider open to check out, whatever the readiness`() {
        val idle = states.toCheckInState(SdkState.SdkStateTrackingIdle(null), false)
        assertEquals(CheckInState.TrackingIdle, idle)
        // The idle state during a journey keeps the slider expanded even with a false second flag.
        assertTrue(slider.toUiModel(idle, false).isExpanded)
    }

    @Test
    fun `the slider points right to check in and left to check out, with the charge note only when ready in an active community`() {
        // The second argument is the active-community flag. Ready with true shows the right arrow,
        // is not expanded, and makes the charge note visible; Ready with false hides the note.
        val ready = slider.toUiModel(CheckInState.Ready, true)
        assertEquals(R.drawable.ic_arrow_pointing_right, ready.arrowDrawable)
        assertFalse(ready.isExpanded)
        assertEquals(Visibility.VISIBLE, ready.chargeInfoVisibility)
        assertEquals(Visibility.GONE, slider.toUiModel(CheckInState.Ready, false).chargeInfoVisibility)
        val tracking = slider.toUiModel(CheckInState.Tracking, true)
        // While tracking, the arrow points left and the slider is expanded, and the charge note
        // stays hidden even with the flag true.
        assertEquals(R.drawable.ic_arrow_pointing_left, tracking.arrowDrawable)
        assertTrue(tracking.isExpanded)
        assertEquals(Visibility.GONE, tracking.chargeInfoVisibility)
    }
}
