package countdown

import android.os.Bundle

/** The countdown dialog's argument: when the smart stop is planned, in epoch milliseconds. */
data class SmartStopCountdownFragmentArgs(val plannedAt: Long) {
    fun toBundle() = Bundle().apply { putLong("plannedAt", plannedAt) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SmartStopCountdownFragmentArgs(bundle.getLong("plannedAt"))
    }
}
