package com.zalririx.sdk.internal;

public final class MfProvider implements ni.f_2 {
    public final SdkComponents serviceSource;
    public final ni.f_2 providerSource;

    public MfProvider(SdkComponents serviceSource, ni.f_2 providerSource) {
        this.serviceSource = serviceSource;
        this.providerSource = providerSource;
    }

    @Override public final Object get() {
        // This throws ClassCastException if providerSource yields anything other than
        // androidx.work.P_2.
        androidx.work.P_2 work = (androidx.work.P_2) providerSource.get();
        return ni.e_2.c(SdkComponents.getIdleTimerTicker(work));
    }
}
