/*
 * Plays a fixed vibration pattern once, whether started through invoke() or vibrate().
 */
package app.data.callback

import android.os.VibrationEffect
import android.os.Vibrator
import app.vibration.VibrationGenerator

class VibrationPlayer(private val vibrator: Vibrator) : VibrationGenerator {

    override fun invoke() = vibrate()

    fun vibrate() {
        // A repeat index of -1 plays the waveform a single time instead of looping it.
        val vibrationEffect = VibrationEffect.createWaveform(WAVEFORM_TIMINGS, -1)

        vibrator.vibrate(vibrationEffect)
    }

    /**
     * The leading 0 in the timings starts the first pulse with no delay.
     */
    companion object {
        // Three 400 ms pulses separated by 200 ms pauses
        private val WAVEFORM_TIMINGS = longArrayOf(0, 400, 200, 400, 200, 400)
    }
}
