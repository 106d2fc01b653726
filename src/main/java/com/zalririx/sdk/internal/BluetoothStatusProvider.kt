package com.zalririx.sdk.internal

/** Listens to the Bluetooth status events (on/off) of [BluetoothStatusProvider]. */
internal interface BluetoothStatusCallback : Callback, MonitorListener

internal typealias BluetoothListener = BluetoothStatusCallback

/** The monitor that reports Bluetooth being switched on or off. */
internal interface BluetoothStatusProvider {
    val type: LifecycleType
    fun addListener(listener: BluetoothListener)
    fun removeListener(listener: BluetoothListener)
    fun clearListeners()
}
