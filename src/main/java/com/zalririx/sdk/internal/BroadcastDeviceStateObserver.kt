/*
 * Registers one receiver for the configured actions inside a callbackFlow, so the receiver lives
 * only as long as the collecting coroutine launched in scope. Each received action is mapped to an
 * idle analytics event and handed to the callback passed to start.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.zalririx.sdk.internal.domains.DataEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Turns each broadcast of [actions] into an idle analytics event labelled [observerType]. The
 * receiver stays registered while the job runs.
 */
internal class BroadcastDeviceStateObserver(
    private val context: Context,
    private val scope: CoroutineScope,
    private val observerType: String,
    private val actions: List<String>,
    private val eventCreator: IdleAnalyticsDataEventCreator,
) : DataEventObserver {

    override var job: Job? = null
        private set

    override fun start(onEvent: (DataEvent) -> Unit) {
        // Cancelling the previous job closes its flow, which unregisters its receiver, so a
        // repeated start does not leave two receivers registered.
        job?.cancel()
        job = scope.launch {
            callbackFlow {
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // trySend does not suspend the receiver's callback; if the flow's buffer
                        // is full, the action is dropped.
                        trySend(intent.action)
                    }
                }
                val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
                ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
                awaitClose { context.unregisterReceiver(receiver) }
            }.collect { action -> onEvent(eventCreator.createIdleAnalyticsEvent(observerType, action)) }
        }
    }
}
