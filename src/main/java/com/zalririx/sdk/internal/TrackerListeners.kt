package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent

/** Hears the data events of the idle-analytics monitor, whose listener type is [DataEventListener]. */
internal fun interface IdleAnalyticsListener : MonitorListener, DataEventListener

/** Hears the beacons found by a scan. */
internal fun interface BeaconScanListener : MonitorListener {
    fun onBeaconScan(event: BeaconScanEvent)
}

/** Hears Bluetooth being switched on or off; the status monitor hands each event to [accept]. */
internal fun interface BluetoothStatusListener : BluetoothStatusCallback {
    fun onBluetoothStatus(event: BluetoothStatusEvent)

    override fun accept(value: Any?) {
        if (value is BluetoothStatusEvent) onBluetoothStatus(value)
    }
}
