/*
 * Builds a new CompatibilityChecker on every get(), casting the first provider's object to
 * InfoHttpAdapter and the second's to Function1Type; a wrong type fails there with
 * ClassCastException.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

internal class InfoBridgeProvider(
    private val sdkContext: SdkComponents,
    private val infoHttpAdapterProvider: Provider<*>,
    private val stateListenerProvider: Provider<*>,
) : Provider<CompatibilityChecker> {

    override fun get(): CompatibilityChecker {
        val httpAdapter = infoHttpAdapterProvider.get() as InfoHttpAdapter
        val listener = stateListenerProvider.get() as Function1Type
        return checkNotNullFromProvides(CompatibilityChecker(httpAdapter, listener))
    }
}
