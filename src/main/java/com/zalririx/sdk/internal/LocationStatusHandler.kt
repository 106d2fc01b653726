package com.zalririx.sdk.internal

/** Reports whether the device's location provider runs, as GNSS status start/stop callbacks. */
internal interface LocationStatusHandler {
    fun startLocationUpdates(listener: (Boolean) -> Unit)
    fun stopLocationUpdates()
}
