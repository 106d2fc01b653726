/*
 * Dagger provider building a new MutableSharedFlow per get with replay 0, extra buffer 0 and
 * SUSPEND on overflow, so late collectors see nothing already emitted.
 */
package com.zalririx.sdk.internal;

public final class SyncStateProvider implements dagger.internal.Provider {
    public final SdkComponents components;

    public SyncStateProvider(SdkComponents components) {
        super();
        this.components = components;
    }

    @Override public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND));
    }
}
