package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters;

public final class SdkParametersProvider implements ni.f_2 {
    public final SdkComponents components;

    public SdkParametersProvider(SdkComponents components) {
        this.components = components;
    }

    @Override public final Object get() {
        return ni.e_2.c(components.sdkParameters);
    }

    /**
     * This returns the same value as get(), already cast to ZalririxSdkParameters.
     */
    public static ZalririxSdkParameters fromComponent(SdkComponents components) {
        return (ZalririxSdkParameters) ni.e_2.c(components.sdkParameters);
    }
}
