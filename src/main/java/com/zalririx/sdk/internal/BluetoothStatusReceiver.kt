/*
 * Tracks whether Bluetooth is switched on or off and pushes each change to registered listeners.
 * The receiver registers itself for adapter state broadcasts when the first listener arrives. It
 * unregisters when the last listener leaves or when clearListeners runs. onReceive passes only the
 * final ON and OFF states to dispatchStatus. dispatchStatus builds an event stamped with the
 * server clock and delivers it only when it differs from lastEvent. A newly added listener is
 * given lastEvent at once.
 */
package com.zalririx.sdk.internal

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent

internal typealias BluetoothStatusMonitor = BluetoothStatusReceiver

internal class BluetoothStatusReceiver(
    private val context: Context,
    private val serverClock: ServerClock,
): BroadcastReceiver(), BluetoothStatusProvider {
    override val type = LifecycleType.BLUETOOTH_STATUS

    /**
     * The set also serves as the lock that guards registering and unregistering the receiver.
     */
    private val listeners = hashSetOf<BluetoothListener>()
    /**
     * Used both to drop repeated events and to replay state to new listeners; reset to null on
     * unregister so the first dispatch after re-registering is always delivered.
     */
    private var lastEvent: BluetoothStatusEvent? = null
    override fun addListener(listener: BluetoothListener) {
        lastEvent?.let { listener.accept(it) }
        synchronized(listeners) {
            listeners.add(listener)
            // Registers only on the move from zero listeners to one, so adding A and then B
            // registers once.
            if (listeners.size == 1){
                context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            }
        }
    }

    override fun removeListener(listener: BluetoothListener) {
        synchronized(listeners) {
            if (!listeners.isNullOrEmpty()) {
                listeners.remove(listener)
                // Only the removal of the last listener clears lastEvent and unregisters.
                if (listeners.isEmpty()) {
                    lastEvent = null
                    try {
                        // Android throws IllegalArgumentException when the receiver is not
                        // registered, so that case is only logged.
                        context.unregisterReceiver(this)
                    } catch (error: IllegalArgumentException) {
                        logUnregisterFailureIfDebuggingEnabled()
                    }
                }
            }
        }
    }

    override fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
        lastEvent = null
        try {
            // Unregisters unconditionally and relies on the same catch when nothing was
            // registered.
            context.unregisterReceiver(this)
        } catch (error: IllegalArgumentException) {
            logUnregisterFailureIfDebuggingEnabled()
        }
    }

    fun dispatchStatus() {
        val event = BluetoothStatusEvent.of(context, serverClock.now())
        if (event != lastEvent){
            lastEvent = event
            // Iterating a copy keeps the lock free during callbacks and lets a listener add or
            // remove listeners from inside accept.
            synchronized(listeners) { listeners.toList() }.forEach { it.accept(event) }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a missing extra gives null or ERROR, which match neither state and are
        // ignored, as are the TURNING states.
        val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON) {
            dispatchStatus()
        }
    }

    private fun logUnregisterFailureIfDebuggingEnabled() {
        if (DebugLog.enabled) {
            Log.d(TAG, "unable to unregister receiver - exception ignored", null)
        }
    }

    private companion object {
        val TAG: String? = BluetoothStatusProvider::class.simpleName
    }
}
