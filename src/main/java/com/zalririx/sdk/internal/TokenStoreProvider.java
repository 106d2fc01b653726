/*
 * Dagger provider that builds a new AuthTokenStorage on each get. It is backed by the container's
 * sharedPreferencesProvider and returned as TokenStorage after Dagger's null check.
 */
package com.zalririx.sdk.internal;

public final class TokenStoreProvider implements dagger.internal.Provider {
    public final SdkComponents container;

    public TokenStoreProvider(SdkComponents container) {
        this.container = container;
    }

    @Override
    public final Object get() {
        SdkComponents sdkModule = this.container;
        return (TokenStorage) dagger.internal.Preconditions.checkNotNullFromProvides(new AuthTokenStorage(sdkModule.sharedPreferencesProvider));
    }
}
