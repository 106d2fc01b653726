/*
 * Dagger provider that returns a new JourneyStateHolder on every get, passed through Dagger's
 * non-null check.
 */
package com.zalririx.sdk.internal;

public final class SessionProvider implements dagger.internal.Provider {
    public final ContextModule module;

    public SessionProvider(ContextModule module) {
        super();
        this.module = module;
    }

    @Override public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(new JourneyStateHolder());
    }
}
