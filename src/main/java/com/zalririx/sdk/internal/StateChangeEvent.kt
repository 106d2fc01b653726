package com.zalririx.sdk.internal

/** A journey state change event under the name the graph factories give it (see [StateChangeListener]). */
internal typealias StateChangeEvent = FlushingEventType
