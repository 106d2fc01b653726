package com.zalririx.sdk.internal;

public final class SessionProvider implements ni.f_2 {
    public final ContextModule module;

    public SessionProvider(ContextModule module) {
        super();
        this.module = module;
    }

    @Override public final Object get() {
        // A fresh JourneyStateHolder is created on each call.
        return ni.e_2.c(new JourneyStateHolder());
    }
}
