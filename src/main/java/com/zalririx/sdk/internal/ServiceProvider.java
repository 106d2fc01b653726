package com.zalririx.sdk.internal;

import android.content.Context;

public final class ServiceProvider implements dagger.internal.Provider {
    public final WrappedStateProvider stateProvider;
    public final AppContextProvider contextProvider;

    public ServiceProvider(WrappedStateProvider stateProvider, AppContextProvider contextProvider) {
        super();
        this.stateProvider = stateProvider;
        this.contextProvider = contextProvider;
    }

    @Override public final Object get() {
        // The state is fetched before the context. Both casts throw if the providers return other
        // types.
        final LinkedResultsCollector stateHolder = (LinkedResultsCollector) stateProvider.get();
        final Context context = (Context) contextProvider.get();
        // A new ResultsWithContext is built on every call.
        return new ResultsWithContext(stateHolder, context);
    }
}
