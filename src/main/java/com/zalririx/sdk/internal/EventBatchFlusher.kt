/*
 * Turns a stream of events into timed batches. A child coroutine collects eventStore, maps each
 * event through consumer and appends the result to a shared list. Meanwhile run's loop sends a
 * snapshot of that list every interval and then clears it, and the mutex guards the list between
 * the two coroutines.
 */
package com.zalririx.sdk.internal

import kotlin.time.Duration
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EventBatchFlusher(private val interval: Duration, private val eventStore: ItemFilteringFlow, private val consumer: suspend (Any?) -> Any?) {
    suspend fun run(sender: ProducerScope<List<Any?>>) {
        val events = ArrayList<Any?>()
        val mutex = Mutex()
        // Buffers incoming items until the source completes
        val daemon = sender.launch {
            eventStore.collect { event ->
                val item = consumer(event)
                mutex.withLock {
                    events.add(item)
                }
            }
        }

        // Emits the buffered items as one batch per interval
        while (!sender.isClosedForSend && (daemon.isActive || events.isNotEmpty())) {
            // After the collector ends, the loop keeps going until the leftover items are sent. It
            // stops early once the channel is closed.
            delay(interval.inWholeMilliseconds)
            mutex.withLock {
                // The list is copied before clear(), so the sent batch stays intact. An interval
                // with no items still sends an empty list.
                val batch = events.toList()
                sender.send(batch)

                events.clear()
            }
        }
        // Waits for the collector, so run returns only after collection has finished.
        daemon.join()
    }
}
