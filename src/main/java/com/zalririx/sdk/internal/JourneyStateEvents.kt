package com.zalririx.sdk.internal

/** The backend answered a tracking call with an error [code]. */
data class ServerFailureEvent(val code: Int) : FlushingEventType

/** The backend reports this user's tracker as tracked on another device. */
object TrackingElsewhereEvent : FlushingEventType

/** The backend no longer supports this client version. */
object ExpiredClientEvent : FlushingEventType

/** The device's location service went away. */
object LocationServiceUnavailableEvent : FlushingEventType

/** The user asked to check out. */
object CheckoutRequestEvent : FlushingEventType
