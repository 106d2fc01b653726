package app.checkin2

import android.content.Context
import android.os.Vibrator

/**
 * Haptic feedback holding a context and vibrator; stop does nothing.
 */
class VibratorHaptics(
    private val context: Context,
    private val vibrator: Vibrator
) : HapticFeedback {

    override fun stop() {
    }
}
