/*
 * Dagger provider that fetches a WorkManager from providerSource on each get and returns
 * SdkComponents.Companion.createIdleTimerTicker of it, null-checked by Dagger.
 */
package com.zalririx.sdk.internal;

public final class MfProvider implements dagger.internal.Provider {
    public final SdkComponents serviceSource;
    public final dagger.internal.Provider providerSource;

    public MfProvider(SdkComponents serviceSource, dagger.internal.Provider providerSource) {
        this.serviceSource = serviceSource;
        this.providerSource = providerSource;
    }

    @Override public final Object get() {
        // Any other object from providerSource fails here with ClassCastException.
        androidx.work.WorkManager work = (androidx.work.WorkManager) providerSource.get();
        return dagger.internal.Preconditions.checkNotNullFromProvides(SdkComponents.Companion.createIdleTimerTicker(work));
    }
}
