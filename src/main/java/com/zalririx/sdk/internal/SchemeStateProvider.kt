package com.zalririx.sdk.internal

import kotlinx.coroutines.withContext

internal class SchemeStateProvider(
    private val scheme: FingerprintScheme,
    private val dispatcherProvider: DispatcherProvider
) {

    private var currentState: SchemeState = SchemeState.Pending

    /**
     * The fingerprint is computed on the provider's dispatcher. Once cached in currentState, later
     * calls return without switching context. A scheme the device cannot read gives no value.
     */
    suspend fun getScheme(): Fingerprint {
        // The fingerprint is computed once and then served from the cached state
        (currentState as? SchemeState.FingerprintState)?.let { return it.fingerprint }
        return withContext(dispatcherProvider.default) {
            MediaDrmIdCalculator(MediaDrmIdProvider(scheme))() ?: Fingerprint(scheme.name.lowercase(), null)
        }.also {
            currentState = SchemeState.FingerprintState(it)
        }
    }

    private companion object {
        val TAG = SchemeStateProvider::class.simpleName
    }
}

/** Whether a scheme's fingerprint is still to be computed or already known. */
internal sealed class SchemeState {
    object Pending : SchemeState()

    data class FingerprintState(val fingerprint: Fingerprint) : SchemeState()
}
