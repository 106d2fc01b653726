package com.zalririx.sdk.internal;

public final class PreferencesProviderSource implements dagger.internal.Provider {
    public final SdkComponents components;

    public PreferencesProviderSource(SdkComponents components) {
        this.components = components;
    }

    @Override public final Object get() {
        // This throws ClassCastException unless preferencesSource is a PreferencesHolder.
        return dagger.internal.Preconditions.checkNotNullFromProvides(((PreferencesHolder) components.preferencesSource).preferences);
    }
}
