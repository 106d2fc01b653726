package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Instant

/**
 * Whether a BeOut checkout is planned, and when.
 */
sealed class BeOutState {

    /** A checkout is planned [at] the given time; [abort] calls it off. */
    class Planned(plannedTime: Instant, val abort: () -> Unit) : BeOutState() {
        val at: Instant = plannedTime

        override fun toString(): String = "Planned(at=$at)"
    }

    object NotPlanned : BeOutState() {
        override fun toString(): String = "NotPlanned"
    }
}
