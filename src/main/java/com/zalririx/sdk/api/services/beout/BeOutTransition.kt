package com.zalririx.sdk.api.services.beout

/**
 * A change of [BeOutState], with the state it leads to.
 */
sealed class BeOutTransition {
    abstract val targetState: BeOutState

    /** A checkout was planned. */
    data class Scheduled(override val targetState: BeOutState.Planned) : BeOutTransition()

    /** A planned checkout was called off, for [reason]. */
    data class Aborted(override val targetState: BeOutState, val reason: BeOutAbortReason) : BeOutTransition()

    /** A planned checkout was carried out. */
    data class Performed(override val targetState: BeOutState) : BeOutTransition()
}
