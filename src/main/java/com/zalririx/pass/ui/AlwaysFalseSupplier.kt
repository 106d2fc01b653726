package com.zalririx.pass.ui

// Fallback for navigate-up that never handles the event
object AlwaysFalseSupplier : () -> Boolean  {
    /**
     * It has no state, so this one instance can be shared.
     */
    override fun invoke() = false
}
