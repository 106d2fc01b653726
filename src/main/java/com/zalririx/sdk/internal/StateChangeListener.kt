package com.zalririx.sdk.internal

/** Takes each journey state change event to the state reducer (see SdkComponents.createStateChangeListener). */
internal typealias StateChangeListener = (FlushingEventType) -> Unit
