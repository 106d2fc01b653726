package com.zalririx.sdk.internal

/** The monitors the tracking SDK runs, under the names its journey code casts them to. */
internal typealias LifeCycleMonitorImpl = LifeCycleEventDispatcher
internal typealias PowerMonitorImpl = PowerEventMonitor
