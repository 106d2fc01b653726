package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.PositionEvent

/** The last position an area tracker accepted; later ones are measured against it. */
internal class PositionFilter {
    var lastEvent: PositionEvent? = null
}
