package com.zalririx.sdk.internal

/** The commands TrackingStateMachine orders against the tracking service's lifecycle. */
internal sealed interface Command

/** Stops the tracking service and drops what waits for it. */
internal object Stop : Command

/** Carries no action: retries starting the service with the actions kept after a failed start. */
internal object Noop : Command

/** No tracking service is bound and none is starting. */
internal object Idle : TrackingState

/** The tracking service is starting; [actions] run, in order, once it connects. */
internal data class Pending(val actions: List<() -> Unit>) : TrackingState
