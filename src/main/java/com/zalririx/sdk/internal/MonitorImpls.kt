package com.zalririx.sdk.internal

/** Classes of the tracking SDK under the other names its journey and monitor code uses. */
internal typealias LifeCycleMonitorImpl = LifeCycleEventDispatcher
internal typealias PowerMonitorImpl = PowerEventMonitor
internal typealias IdleAnalyticsDataEventCreator = IdleAnalyticsEventFactory
