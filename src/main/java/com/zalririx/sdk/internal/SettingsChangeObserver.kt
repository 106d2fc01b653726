package com.zalririx.sdk.internal

/** Tells its callback when the device's location settings change, until reset. */
internal interface SettingsChangeObserver {
    fun onEvent(callback: () -> Unit)
    fun onReset()
}

internal typealias LocationSettingsChangeHandler = SettingsChangeObserver
internal typealias OnSettingsChangeHandler = SettingsChangeObserver
