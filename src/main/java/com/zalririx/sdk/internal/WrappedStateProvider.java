/*
 * Dagger provider that reads a DispatcherProvider from featureProvider and wraps it in a new
 * LinkedResultsCollector on each get, with no caching between calls.
 */
package com.zalririx.sdk.internal;

public final class WrappedStateProvider implements dagger.internal.Provider {
    public final FeatureProvider featureProvider;

    public WrappedStateProvider(FeatureProvider featureProvider) {
        super();
        this.featureProvider = featureProvider;
    }

    @Override public final Object get() {
        final DispatcherProvider state = featureProvider.get();
        // A new LinkedResultsCollector is made per call.
        return new LinkedResultsCollector(state);
    }
}
