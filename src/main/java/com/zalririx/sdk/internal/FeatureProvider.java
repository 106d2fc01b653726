package com.zalririx.sdk.internal;

public final class FeatureProvider implements dagger.internal.Provider {
    public final FeatureModule holder;

    public FeatureProvider(FeatureModule holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // A null holder throws NullPointerException here. Each call then builds a new
        // DefaultFeature.
        holder.getClass();
        return (Feature) dagger.internal.Preconditions.checkNotNullFromProvides(new DefaultFeature());
    }
}
