package com.zalririx.sdk.internal;

public final class PreferencesProvider implements ni.f_2 {
    public final SdkComponents components;

    public PreferencesProvider(SdkComponents components) {
        this.components = components;
    }

    @Override public final Object get() {
        // This throws ClassCastException unless preferencesSource is a PreferencesHolder.
        return ni.e_2.c(((PreferencesHolder) components.preferencesSource).preferences);
    }
}
