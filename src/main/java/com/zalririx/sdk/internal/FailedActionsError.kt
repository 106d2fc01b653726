/*
 * Tracking state holding failed actions; toString names it Error.
 */
package com.zalririx.sdk.internal

internal data class FailedActionsError(val failedActions: List<() -> Unit>) : TrackingState {
    override fun toString(): String = "Error(failedActions=$failedActions)"
}
