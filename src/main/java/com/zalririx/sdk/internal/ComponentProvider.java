/*
 * Dagger provider that builds a new ControlledRunner on each get call.
 */
package com.zalririx.sdk.internal;

public final class ComponentProvider implements dagger.internal.Provider<ControlledRunner> {
    public final SdkComponents container;

    public ComponentProvider(SdkComponents container) {
        this.container = container;
    }

    @Override
    public final ControlledRunner get() {
        // Throws NullPointerException when the container is null.
        container.getClass();
        return dagger.internal.Preconditions.checkNotNullFromProvides(new ControlledRunner());
    }
}
