/*
 * Dagger provider that returns a fresh AtomicBoolean starting at false on each get, after Dagger's
 * non-null check.
 */
package com.zalririx.sdk.internal;

public final class AdditionalSettingsProvider implements dagger.internal.Provider {
    public final SdkComponents components;

    public AdditionalSettingsProvider(SdkComponents components) {
        this.components = components;
    }

    @Override public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(new arrow.atomic.AtomicBoolean(false));
    }
}
