package com.zalririx.sdk.internal;

public final class ProviderFactory implements ni.f_2 {

    @Override
    public final Object get() {
        // Each call returns a new CompanionRegistry, never a shared one.
        return new CompanionRegistry();
    }
}
