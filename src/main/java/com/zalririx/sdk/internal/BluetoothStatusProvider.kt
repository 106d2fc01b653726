package com.zalririx.sdk.internal

/** Listens to the Bluetooth status events (on/off) of [BluetoothStatusProvider]. */
internal interface BluetoothStatusCallback : Callback, MonitorListener

internal typealias BluetoothListener = BluetoothStatusCallback

/** The monitor that reports Bluetooth being switched on or off. */
internal interface BluetoothStatusProvider : Monitor<BluetoothListener> {
    override val type: LifecycleType
    override fun addListener(listener: BluetoothListener)
    override fun removeListener(listener: BluetoothListener)
    fun clearListeners()
    override fun clear() = clearListeners()
}
