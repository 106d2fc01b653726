/*
 * Dagger provider that hands out the sdkParameters field of the given SdkComponents after Dagger's
 * non-null check, either per instance through get or statically through fromComponent.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters;

public final class SdkParametersProvider implements dagger.internal.Provider<ZalririxSdkParameters> {
    public final SdkComponents components;

    public SdkParametersProvider(SdkComponents components) {
        this.components = components;
    }

    @Override public final ZalririxSdkParameters get() {
        // Reads the field on each call rather than caching it.
        return dagger.internal.Preconditions.checkNotNullFromProvides(components.sdkParameters);
    }

    /**
     * This returns the same value as get(), already cast to ZalririxSdkParameters.
     */
    public static ZalririxSdkParameters fromComponent(SdkComponents components) {
        return (ZalririxSdkParameters) dagger.internal.Preconditions.checkNotNullFromProvides(components.sdkParameters);
    }
}
