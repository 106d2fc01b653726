package com.zalririx.sdk.internal

/**
 * Where the tracking service stands for the [TrackingStateMachine]: idle, starting with actions
 * pending, running, or failed to start with actions kept for a retry.
 */
sealed interface TrackingState
