package com.zalririx.sdk.api.services.beout

import Ei.e_2

interface BeOutService {
    fun registerBeOutServiceListener(listener: BeOutServiceListener)
    fun unregisterBeOutServiceListener(listener: BeOutServiceListener)

    @e_2
    fun handleNotification(payload: BeOutNotificationPayload)

    /**
     * Read-only to callers; this interface declares no setter for it.
     */
    val beOutState: BeOutState
}
