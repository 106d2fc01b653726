/*
 * Posts a tracker's events along with the tracking token, normalizing position events first.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendTrackingEventsContinuation(
    private val owner: TrackingEventsSender,
    private val trackerId: TrackerId,
    private val events: List<TrackingEvent>,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Events keep their order, and only PositionEvent entries are replaced by their normalized
        // form.
        return owner.api.postEvents(
            trackerId.value,
            owner.trackingTokenStorage.lastValue as String?
                ?: withContext(Dispatchers.IO) {
                    // This runs only when lastValue is null, and the read happens on the IO
                    // dispatcher.
                    TrackingTokenReader(owner.trackingTokenStorage)()
                },
            events.map { if (it is PositionEvent) it.normalize() else it },
        )
    }
}
