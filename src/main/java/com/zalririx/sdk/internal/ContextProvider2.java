/*
 * Hands the dependency graph the Android Context held by the SdkComponents container, read from
 * the container on each get.
 */
package com.zalririx.sdk.internal;

import android.content.Context;

public final class ContextProvider2 implements dagger.internal.Provider<Context> {
    public final SdkComponents container;

    public ContextProvider2(SdkComponents container) {
        this.container = container;
    }

    @Override
    public final Context get() {
        // Dagger's check throws if the container's context is null, so no consumer ever receives a
        // null Context.
        return dagger.internal.Preconditions.checkNotNullFromProvides(this.container.context);
    }
}
