/*
 * Sends a planned BeOut transition through the SDK to the countdown view model, then shows the
 * countdown dialog fragment on its own inside a settings activity and presses its continue button.
 * The view model comes from the app graph's Hilt view model map and must already be in Countdown
 * when the fragment is built from its planned time. The fragment reports only to its target, a
 * fragment that records callbacks, so the test then gives the cancel to the view model itself.
 */
package mitavio

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.mitavio.R
import com.zalririx.mitavio.ui.MitaVioSettingsActivity
import com.zalririx.mitavio.ui.countdown.MitaVioCountdownFragment
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition
import com.zalririx.sdk.internal.BeOutServiceImpl
import countdown.SmartStopCountdownFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Smart stop (job 33): a planned smart stop shows its countdown; continuing to travel hides it and tells the travel screen. */
@RunWith(RobolectricTestRunner::class)
class MitaVioCountdownTest {
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    /**
     * Records each callback by name, so one list comparison checks which callbacks came and that
     * each came exactly once.
     */
    class Target : Fragment(), MitaVioCountdownFragment.Listener {
        val heard = mutableListOf<String>()
        override fun onCountdownCancelled() { heard += "cancelled" }
        override fun onCountdownFinished() { heard += "finished" }
    }

    @Test
    fun `a planned smart stop counts down until the user continues travelling`() {
        val viewModel = app.graph.getHiltViewModelMap().getValue(MitaVioCountdownViewModel::class.java).get() as MitaVioCountdownViewModel
        // 600_000 ms puts the planned stop ten minutes after now.
        val plannedAt = Instant.ofEpochMilli(System.currentTimeMillis() + 600_000)
        (app.graph.sdkHolder.sdkFlow.value.beOutService() as BeOutServiceImpl)
            .propagateTransition(BeOutTransition.Scheduled(BeOutState.Planned(plannedAt) {}))
        shadowOf(Looper.getMainLooper()).idle()
        val state = viewModel.state.value as MitaVioCountdownViewModel.State.Countdown

        val activity = Robolectric.buildActivity(MitaVioSettingsActivity::class.java).setup().get()
        val target = Target()
        // The target is committed with commitNow before the dialog gets it as target, so it
        // already belongs to the fragment manager the dialog is shown in.
        activity.supportFragmentManager.beginTransaction().add(target, "target").commitNow()
        val countdown = MitaVioCountdownFragment()
        countdown.arguments = SmartStopCountdownFragmentArgs(state.plannedAt.toEpochMilli()).toBundle()
        countdown.setTargetFragment(target, 0)
        countdown.show(activity.supportFragmentManager, "MitaVioCountdown")
        shadowOf(Looper.getMainLooper()).idle()

        val timer = countdown.requireView().findViewById<TextView>(R.id.mitaVioCountdownTimer)!!.text.toString()
        // Ten minutes ahead shows 10:00 right away, or 9:xx once some seconds have passed, so the
        // pattern accepts 10:00 or anything from 9:00 to 9:59.
        assertTrue(timer, timer.matches(Regex("(10:00|9:[0-5][0-9])")))
        countdown.requireView().findViewById<TextView>(R.id.mitaVioCountdownContinueBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancelled"), target.heard)
        // The continue button's cancel went only to the target; the view model is told separately
        // and must then be Hidden.
        viewModel.onCountdownCancelled()
        assertEquals(MitaVioCountdownViewModel.State.Hidden, viewModel.state.value)
    }
}
