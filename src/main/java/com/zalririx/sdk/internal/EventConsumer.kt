package com.zalririx.sdk.internal

/** Receives the events of one monitor, such as power changes. */
internal interface EventConsumer<T> : MonitorListener {
    fun onEvent(event: T)
    fun accept(event: T) = onEvent(event)
}
