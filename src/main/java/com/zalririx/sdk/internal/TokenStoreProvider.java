package com.zalririx.sdk.internal;

public final class TokenStoreProvider implements ni.f_2 {
    public final SdkModule container;

    public TokenStoreProvider(SdkModule container) {
        this.container = container;
    }

    @Override
    public final Object get() {
        // Every call creates a new AuthTokenStorage from the container's sharedPreferencesProvider
        // as it is at that moment.
        SdkModule sdkModule = this.container;
        return (TokenStore) ni.e_2.c(new AuthTokenStorage(sdkModule.sharedPreferencesProvider));
    }
}
