package com.zalririx.sdk.internal

data class FailedActionsError(val failedActions: List<FailedAction>) : ErrorState {
    /**
     * Replaces the data-class default so logs print "Error" instead.
     */
    override fun toString(): String = "Error(failedActions=$failedActions)"
}
