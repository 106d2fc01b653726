package com.zalririx.sdk.internal

/**
 * Each invocation updates the scan state with the stored factory and callback.
 */
internal class StartScanAction(private val bleFlow: BleScannerFactory, private val callback: BleScanCallback) :
    () -> Unit {
  override fun invoke() {
    restartScan(bleFlow, callback)
  }
}
