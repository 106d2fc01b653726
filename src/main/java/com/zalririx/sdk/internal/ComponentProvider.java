package com.zalririx.sdk.internal;

public final class ComponentProvider implements dagger.internal.Provider {
    public final SdkComponents container;

    public ComponentProvider(SdkComponents container) {
        this.container = container;
    }

    @Override
    public final Object get() {
        // A null container throws NullPointerException here. Otherwise every call returns a new
        // ControlledRunner.
        container.getClass();
        return (ControlledRunner) dagger.internal.Preconditions.checkNotNullFromProvides(new ControlledRunner());
    }
}
