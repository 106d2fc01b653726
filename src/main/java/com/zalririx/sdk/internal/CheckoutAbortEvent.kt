package com.zalririx.sdk.internal

/** A pending check-out is called off: the missing check-out location has been found after all. */
object CheckoutAbortEvent : FlushingEventType
