/*
 * Counts down to a planned instant in whole seconds and shows the time left as minutes and seconds
 * and as a shrinking progress bar. A coroutine tied to the view lifecycle updates both once per
 * second until no time is left. The two buttons and the end of the countdown all go through close,
 * which stops the loop, tells the target fragment and dismisses the dialog.
 */
package com.zalririx.mitavio.ui.countdown

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.zalririx.mitavio.R
import countdown.SmartStopCountdownFragmentArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The smart stop countdown: the seconds left until the planned smart stop checks the user out. Continuing to
 * travel cancels the smart stop; stopping the journey, or the countdown running out, finishes it. Its target
 * fragment (the travel screen) hears both through [Listener].
 */
class MitaVioCountdownFragment : BaseMitaVioCountdownFragment() {

    interface Listener {
        fun onCountdownCancelled()

        fun onCountdownFinished()
    }

    private var ticking: Job? = null

    private val listener: Listener? get() = targetFragment as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_smart_stop_countdown, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val plannedAt = SmartStopCountdownFragmentArgs.fromBundle(requireArguments()).plannedAt
        val timer = ViewCompat.requireViewById<TextView>(view, R.id.mitaVioCountdownTimer)
        val progress = ViewCompat.requireViewById<ProgressBar>(view, R.id.mitaVioCountdownProgress)
        // plannedAt is in wall-clock millis. For example, 95,500 ms ahead gives a bar maximum of
        // 95 and a first reading of about 1:35. An instant in the past gives 0, and the loop
        // finishes on its first pass.
        val total = (plannedAt - System.currentTimeMillis()).coerceAtLeast(0)
        progress.max = (total / 1000).toInt()
        ViewCompat.requireViewById<View>(view, R.id.mitaVioCountdownContinueBtn).setOnClickListener { close { onCountdownCancelled() } }
        ViewCompat.requireViewById<View>(view, R.id.mitaVioCountdownStopBtn).setOnClickListener { close { onCountdownFinished() } }
        ticking = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                val left = (plannedAt - System.currentTimeMillis()).coerceAtLeast(0) / 1000
                timer.text = "%d:%02d".format(left / 60, left % 60)
                progress.progress = left.toInt()
                if (left == 0L) break
                // Waits until the next whole second of uptime, for example 700 ms when uptime ends
                // in 300, so the ticks stay aligned instead of drifting.
                delay(1000 - SystemClock.uptimeMillis() % 1000)
            }
            close { onCountdownFinished() }
        }
    }

    private fun close(tell: Listener.() -> Unit) {
        // Cancelling first stops the loop from also reporting finished after a button tap. When
        // close is called from the loop itself, the rest still runs because nothing here suspends.
        ticking?.cancel()
        listener?.tell()
        dismissAllowingStateLoss()
    }
}
