/*
 * Declares a contract that takes notification payloads, exposes a current BeOutState and registers
 * or unregisters listeners.
 */
package com.zalririx.sdk.api.services.beout


interface BeOutService {
    fun registerBeOutServiceListener(listener: BeOutServiceListener)
    fun unregisterBeOutServiceListener(listener: BeOutServiceListener)

    fun handleNotification(payload: BeOutNotificationPayload)

    val beOutState: BeOutState
}
