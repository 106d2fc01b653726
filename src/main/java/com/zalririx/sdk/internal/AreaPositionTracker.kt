/*
 * Holds the tracking state for one area: the area itself, its own position filter, the position
 * events collected for it, an optional last timestamp and an optional exit callback.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.PositionEvent

internal class AreaPositionTracker(area: Area) {
    val area: Area
    val positionFilter: PositionFilter
    val positions: MutableList<PositionEvent>
    public final var lastTimestamp: Instant? = null
    public final var onAreaExit: ((Boolean) -> Unit)? = null

    init {
        this.area = area
        this.positionFilter = PositionFilter()
        this.positions = ArrayList()
    }
}
