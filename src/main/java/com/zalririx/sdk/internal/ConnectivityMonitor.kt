/*
 * Tracks device connectivity for a set of listeners. The first registration starts the provider
 * with a ConnectivityCallback. onConnectivityChanged builds an event from the active network,
 * airplane mode and the server clock, then sends it to every listener. Removing the last listener,
 * or calling clear, stops the provider. The last delivered event is shared state: it is replayed
 * to new listeners and reset when listening stops.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.net.ConnectivityManager

import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.ConnectivityEvent.Connection

import java.util.Collections
import java.util.HashSet

/**
 * Internal.
 * Monitors the device [Connectivity] on behalf of different components.
 */
internal class ConnectivityMonitor(
  private val connectivityProvider: ConnectivityProvider,
  private val serverClock: ServerClock,
  private val stateChangeEventListener: (Any) -> Unit,
) : ConnectivityCallbacks<Connectivity> {

  /**
   * Internal.
   * Set of [Connectivity] listeners which will be notified when device
   * [Connectivity] changes.
   */
  private val listeners: MutableSet<Connectivity> =
      Collections.synchronizedSet(HashSet())
  override val type: ConnectivityType = ConnectivityType.CONNECTIVITY

  /**
   * Reset to null whenever listening stops, so the first event after a restart is never dropped as
   * a duplicate.
   */
  private var lastEvent: ConnectivityEvent? = null

  // Subscribe method from `ConnectivityCallbacks`
  override fun register(connectivityEventListener: Connectivity) {
    DebugLog.debug(
            "C2",
            "register() connectivityEventListener=${connectivityEventListener.hashCode()}")

    // Runs before the add and outside the lock, so a listener that is already registered is still
    // sent the replay.
    lastEvent?.let {
      DebugLog.debug("C2", "register() notify lastKnownConnectivityEvent")
      connectivityEventListener.onConnectivityEvent(it)
    }

    synchronized(listeners) {
      // add returns false for a listener already in the set, so only a true first entry starts the
      // provider.
      if (listeners.add(connectivityEventListener) && listeners.size == 1) {
        connectivityProvider.startListening(ConnectivityCallback(this))
      }
    }
  }

  // Unsubscribe method from `ConnectivityCallbacks`
  override fun unregister(connectivityEventListener: Connectivity) {
    DebugLog.debug(
            "C2",
            "unregister() " +
                    "connectivityEventListener=${connectivityEventListener.hashCode()} " +
                    "containing ${listeners.size} elements")
    synchronized(listeners) {
      // On an empty set this does nothing, so stopListening is not called a second time.
      if (listeners.isNotEmpty()) {
        listeners.remove(connectivityEventListener)
        if (listeners.isEmpty()) {
          lastEvent = null
          connectivityProvider.stopListening()
        }
      }
    }
  }

  override fun clear() {
    synchronized(listeners) { listeners.clear() }
    lastEvent = null
    connectivityProvider.stopListening()
  }

  /**
   * No ConnectivityManager, no active network, or a network that is neither connected nor
   * connecting gives NONE; other types, such as ethernet, give OTHER.
   */
  fun getCurrentConnection(): Connection {
    val connectivityManager =
        connectivityProvider.context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager
    val networkInfo = connectivityManager?.activeNetworkInfo?.takeIf {
      @Suppress("DEPRECATION")
      it.isConnectedOrConnecting
    } ?: return Connection.NONE
    @Suppress("DEPRECATION")
    return when (networkInfo.type) {
      ConnectivityManager.TYPE_MOBILE -> Connection.MOBILE
      ConnectivityManager.TYPE_WIFI -> Connection.WIFI
      else -> Connection.OTHER
    }
  }

  val isAirplaneModeOn: Boolean
    get() = connectivityProvider.isAirplaneModeOn()

  /**
   * Sends the current connection and airplane mode to every listener when they differ from the
   * last event.
   */
  fun onConnectivityChanged() {
    val event = ConnectivityEvent(getCurrentConnection(), isAirplaneModeOn, serverClock.now())
    val last = lastEvent
    // The timestamp is not compared: a second WIFI event with flight mode off is dropped, while a
    // switch to MOBILE is delivered.
    if (last != null && last.connection == event.connection && last.flightMode == event.flightMode) return
    lastEvent = event
    // Listeners are copied under the lock and called outside it, so a callback can unregister
    // while events are being delivered.
    synchronized(listeners) { listeners.toList() }.forEach { it.onConnectivityEvent(event) }
  }
}
