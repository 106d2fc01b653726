package com.zalririx.sdk.internal

import kotlinx.coroutines.withContext

class SchemeStateProvider(
    private val scheme: SchemeProvider,
    private val dispatcherProvider: DispatcherProvider
) {

    private var currentState: SchemeState = SchemeState.Pending

    /**
     * The fingerprint is computed on the provider's dispatcher. Once cached in currentState, later
     * calls return without switching context.
     */
    suspend fun loadState(): Fingerprint {
        // The fingerprint is computed once and then served from the cached state
        (currentState as? SchemeState.FingerprintState)?.let { return it.fingerprint }
        return withContext(dispatcherProvider.dispatcher()) {
            scheme.fingerprint()
        }.also {
            currentState = SchemeState.FingerprintState(it)
        }
    }

    private companion object {
        val TAG = SchemeStateProvider::class.simpleName
    }
}
