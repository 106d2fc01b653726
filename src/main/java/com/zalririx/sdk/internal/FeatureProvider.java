package com.zalririx.sdk.internal;

public final class FeatureProvider implements ni.f_2 {
    public final FeatureModule holder;

    public FeatureProvider(FeatureModule holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // A null holder throws NullPointerException here. Each call then builds a new
        // DefaultFeature.
        holder.getClass();
        return (Feature) ni.e_2.c(new DefaultFeature());
    }
}
