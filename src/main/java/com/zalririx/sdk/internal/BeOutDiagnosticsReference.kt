package com.zalririx.sdk.internal

/**
 * Function object that forwards each diagnostics string to manager.addBeOutDiagnostics.
 */
private class BeOutDiagnosticsReference(
    private val manager: BeOutTrackingImpl
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        manager.addBeOutDiagnostics(p1)
    }

}
