/*
 * Builds one Fingerprint per FingerprintScheme entry, in declaration order, awaiting each scheme
 * in turn rather than in parallel.
 */
package com.zalririx.sdk.internal

internal class LinkedResultsCollector(
    private val dispatcherProvider: DispatcherProvider
) {

    suspend fun collectLinkedResults(): List<Fingerprint> {
        return FingerprintScheme.entries.map {
            SchemeStateProvider(it, dispatcherProvider).getScheme()
        }.toList()
    }
}
