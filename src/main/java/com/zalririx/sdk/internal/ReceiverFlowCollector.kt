/*
 * Turns broadcast intents for a set of actions into items of a producer flow. The receiver stays
 * registered until the producer closes.
 */
package com.zalririx.sdk.internal

import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ReceiverFlowCollector(
    private val actionFlow: ActionFlow,
) {

    /**
     * Registers a receiver for the flow's actions and keeps it registered until the producer closes.
     */
    internal suspend fun register(producerScope: ProducerScope<Intent>) {
        val flowBroadcastReceiver = FlowBroadcastReceiver(actionFlow = actionFlow, receiverScope = producerScope)
        // RECEIVER_NOT_EXPORTED means other apps cannot send broadcasts to this receiver.
        ContextCompat.registerReceiver(
            actionFlow.context,
            flowBroadcastReceiver,
            IntentFilter().apply {
                // If the action list is empty, the filter matches no broadcast.
                actionFlow.actions.forEach { action -> addAction(action) }
            },
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // Suspends until the channel closes or the scope is cancelled, and only then unregisters.
        producerScope.awaitClose { unregisterReceiver(flowBroadcastReceiver) }
    }

    /**
     * Any exception from unregistering, such as the receiver not being registered, is logged and
     * not thrown.
     */
    private fun unregisterReceiver(receiver: FlowBroadcastReceiver) = try {
        actionFlow.context.unregisterReceiver(receiver)
    } catch (e: Exception) {
        DebugLog.debug(logTag = "FlowReceiver", msg = "error unregistering the receiver: ${e.message}")
    }
}
