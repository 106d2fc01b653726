/*
 * Dagger provider that, on each get, combines a LinkedResultsCollector from stateProvider and a
 * Context from contextProvider into a DeviceInfo.
 */
package com.zalririx.sdk.internal;

import android.content.Context;

public final class ServiceProvider implements dagger.internal.Provider<DeviceInfo> {
    public final WrappedStateProvider stateProvider;
    public final ContextProvider2 contextProvider;

    public ServiceProvider(WrappedStateProvider stateProvider, ContextProvider2 contextProvider) {
        super();
        this.stateProvider = stateProvider;
        this.contextProvider = contextProvider;
    }

    @Override public final DeviceInfo get() {
        // WrappedStateProvider.get makes a new LinkedResultsCollector per call, so each DeviceInfo
        // gets its own collector.
        final LinkedResultsCollector stateHolder = (LinkedResultsCollector) stateProvider.get();
        final Context context = (Context) contextProvider.get();
        // A new DeviceInfo is built on every call.
        return new DeviceInfo(stateHolder, context);
    }
}
