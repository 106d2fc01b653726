package com.zalririx.sdk.internal;

public final class AdditionalSettingsProvider implements ni.f_2 {
    public final SdkComponents components;

    public AdditionalSettingsProvider(SdkComponents components) {
        this.components = components;
    }

    @Override public final Object get() {
        // Every call passes false, whatever the components hold.
        return ni.e_2.c(new d3.a_2(false));
    }
}
