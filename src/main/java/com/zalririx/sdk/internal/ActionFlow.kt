/*
 * Turns broadcasts for the given actions into a shared flow of transformed values. The receiver is
 * registered only while the flow has subscribers and is unregistered when the last one leaves.
 * With replay 0, a new subscriber sees only broadcasts that arrive after it subscribes.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

internal class ActionFlow(
  val context: Context,
  coroutineScope: CoroutineScope,
  val actions: List<String>,
  val transformer: (Intent) -> Any?
) {
  val flow: SharedFlow<Any?> = callbackFlow {
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(
        context: Context,
        intent: Intent
      ) {
        // trySend never suspends inside onReceive, and its result is ignored.
        trySend(transformer(intent))
      }
    }
    val filter = IntentFilter().apply {
      actions.forEach { action ->
        addAction(action)
      }
    }

    context.registerReceiver(receiver, filter)

    awaitClose {
      context.unregisterReceiver(receiver)
    }
  }.shareIn(coroutineScope, SharingStarted.WhileSubscribed(), 0)
}
