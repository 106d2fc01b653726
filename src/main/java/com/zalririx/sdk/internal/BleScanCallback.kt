package com.zalririx.sdk.internal

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards each BLE scan result into the producer's channel with trySend, which never suspends, so
 * a result the channel cannot take at once is dropped rather than waited for.
 */
internal class BleScanCallback(private val producerScope: ProducerScope<ScanResult>) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        producerScope.trySend(result)
    }
}
