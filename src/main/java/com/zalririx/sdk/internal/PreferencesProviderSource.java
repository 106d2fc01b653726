package com.zalririx.sdk.internal;

public final class PreferencesProviderSource implements dagger.internal.Provider {
    public final SdkComponents components;

    public PreferencesProviderSource(SdkComponents components) {
        this.components = components;
    }

    @Override public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(components.sharedPreferencesProvider.getPreferences());
    }
}
