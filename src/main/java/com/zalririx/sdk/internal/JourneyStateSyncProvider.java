/*
 * Dagger provider that creates, on every get, a new MutableStateFlow whose initial value is
 * JourneyStateWithTracker.Sync.INSTANCE, checked non-null by Dagger before it is returned.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker;

public final class JourneyStateSyncProvider implements dagger.internal.Provider {
    public final SdkComponents components;

    public JourneyStateSyncProvider(SdkComponents components) {
        super();
        this.components = components;
    }

    @Override public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(JourneyStateWithTracker.Sync.INSTANCE));
    }
}
