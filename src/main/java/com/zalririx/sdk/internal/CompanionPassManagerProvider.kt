/*
 * Dagger-style provider that, on each get(), fetches a CompanionPassAdapter from its provider and
 * wraps it in a new CompanionPassManagerImpl, so no manager instance is shared between calls.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.companion.CompanionPassManager
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CompanionPassManagerProvider(private val module: SdkComponents, private val adapterProvider: Provider<CompanionPassAdapter>):
    Provider<CompanionPassManager> {

    override fun get(): CompanionPassManager {
        val adapter = adapterProvider.get()
        return Preconditions.checkNotNullFromProvides(CompanionPassManagerImpl(adapter))
    }
}
