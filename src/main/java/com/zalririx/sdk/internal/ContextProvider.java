package com.zalririx.sdk.internal;

import android.content.Context;

public final class ContextProvider implements dagger.internal.Provider {
    public final SdkModule container;

    public ContextProvider(SdkModule container) {
        this.container = container;
    }

    /**
     * Reads the container's context field on every call instead of caching it.
     */
    @Override
    public final Object get() {
        return (Context) dagger.internal.Preconditions.checkNotNullFromProvides(this.container.context);
    }
}
