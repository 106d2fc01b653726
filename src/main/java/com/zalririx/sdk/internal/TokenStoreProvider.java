package com.zalririx.sdk.internal;

public final class TokenStoreProvider implements dagger.internal.Provider {
    public final SdkModule container;

    public TokenStoreProvider(SdkModule container) {
        this.container = container;
    }

    @Override
    public final Object get() {
        // Every call creates a new AuthTokenStorage from the container's sharedPreferencesProvider
        // as it is at that moment.
        SdkModule sdkModule = this.container;
        return (TokenStore) dagger.internal.Preconditions.checkNotNullFromProvides(new AuthTokenStorage(sdkModule.sharedPreferencesProvider));
    }
}
