package com.zalririx.sdk.internal

import android.content.Context
import android.os.PowerManager

internal object WakeLockHolder {
    private const val TAG_TRACKING = "zalririx::tracking"

    private val locks = mutableMapOf<String, PowerManager.WakeLock>()

    private val wakeLockFactory: (String, Context) -> PowerManager.WakeLock? =
        { tag, context -> createWakeLock(tag, context) }

    /** Takes a partial wake lock under [tag], unless one is already held, until [releaseWakeLock]. */
    @Synchronized
    fun acquire(tag: String, context: Context) {
        if (locks[tag]?.isHeld == true) return
        wakeLockFactory(tag, context)?.let { lock ->
            lock.acquire()
            locks[tag] = lock
        }
    }

    @Synchronized
    fun releaseWakeLock() {
        // The locks are removed before release, so a second call finds nothing and releases nothing.
        val held = locks.values.toList()
        locks.clear()
        held.forEach { it.release() }
    }

    /**
     * Yields null when the system service is not a PowerManager.
     */
    private fun createWakeLock(tag: String, context: Context) =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)
            ?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
}
