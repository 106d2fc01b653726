package com.zalririx.sdk.internal

/** The registry of the running tracking monitors, under the names its callers use. */
internal typealias TrackingMonitors = MonitorRegistry

internal typealias TrackingMonitorsImpl = MonitorRegistry
