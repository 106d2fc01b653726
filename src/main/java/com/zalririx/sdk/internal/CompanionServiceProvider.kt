package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * The storage of the user's OpenID Connect token, in the SDK's preferences.
 */
internal class CompanionServiceProvider(private val module: SdkComponents) : Provider<TokenStorage> {
    override fun get(): TokenStorage =
        Preconditions.checkNotNullFromProvides(OidcTokenStorage(module.sharedPreferencesProvider))
}
