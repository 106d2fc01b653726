package com.zalririx.sdk.internal;

public final class FeatureProvider implements dagger.internal.Provider<DispatcherProvider> {
    public final FeatureModule holder;

    public FeatureProvider(FeatureModule holder) {
        this.holder = holder;
    }

    @Override
    public final DispatcherProvider get() {
        // A null holder throws NullPointerException here. Every call gives the one default
        // dispatcher provider.
        holder.getClass();
        return dagger.internal.Preconditions.checkNotNullFromProvides(DefaultDispatcherProvider.INSTANCE);
    }
}
