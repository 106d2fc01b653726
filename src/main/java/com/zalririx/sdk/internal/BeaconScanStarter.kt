package com.zalririx.sdk.internal

internal class BeaconScanStarter(
    private val bleFlow: BleScannerFactory,
    private val callback: BleScanCallback,
) : () -> Unit {
    /**
     * Used as a plain function; each call runs startScan with the same factory and callback.
     */
    override fun invoke() {
        BleScanCoroutine.startScan(bleFlow, callback)
    }
}
