/*
 * A Command carrying a connected TrackingServiceImpl; equality compares that service.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

internal data class ServiceConnected(val trackingService: TrackingServiceImpl) : Command
