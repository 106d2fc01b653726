package com.zalririx.sdk.internal

import android.os.Binder
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

/** What binding to the tracking service hands back: the running service, while it runs. */
class TrackingBinder : Binder() {
    var trackingService: TrackingServiceImpl? = null
        private set

    fun attach(service: TrackingServiceImpl?) {
        trackingService = service
    }
}
