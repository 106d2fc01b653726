/*
 * Exposes the tracking service's diagnostics posting as a plain one-argument function.
 */
package com.zalririx.sdk.internal

internal class BeOutDiagnosticsReference(
    private val manager: BeOutTrackingServicePort
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        manager.postDiagnostics(p1)
    }

}
