package com.zalririx.sdk.internal

internal class BeaconScanStarter(
    private val bleFlow: BleScannerFactory,
    private val callback: BleScanCallback,
) : () -> Unit {
    /**
     * Used as a plain function; each call runs restartScan with the same factory and callback.
     */
    override fun invoke() {
        restartScan(bleFlow, callback)
    }
}
