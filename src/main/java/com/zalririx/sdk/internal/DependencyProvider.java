package com.zalririx.sdk.internal;

/**
 * Builds the state change listener from five injected providers. Every get() call asks all five
 * providers again.
 */
public final class DependencyProvider implements ni.f_2 {
    public final SdkModule container;
    public final ni.f_2 firstProvider;
    public final ni.f_2 secondProvider;
    public final ni.f_2 thirdProvider;
    public final ni.f_2 fourthProvider;
    public final ni.f_2 fifthProvider;

    public DependencyProvider(SdkModule container, ni.f_2 firstProvider, ni.f_2 secondProvider, ni.f_2 thirdProvider, ni.f_2 fourthProvider, ni.f_2 fifthProvider) {
        this.container = container;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        SdkModule sdkModule = this.container;
        ni.f_2 provider = this.firstProvider;
        sk.B_2 mutableStateFlow = (sk.B_2) provider.get();
        sk.A_2 mutableSharedFlow = (sk.A_2) this.secondProvider.get();
        pk.M_2 coroutineScope = (pk.M_2) this.thirdProvider.get();
        SdkEnvironment sdkEnvironment = (SdkEnvironment) this.fourthProvider.get();
        d3.a_2 flag = (d3.a_2) this.fifthProvider.get();
        // This runs only after all five providers are read. A null container throws
        // NullPointerException here, because the static factory never reads it.
        sdkModule.getClass();
        return (Ti.l_2) ni.e_2.c(SdkModule.createStateChangeListener(mutableStateFlow, mutableSharedFlow, coroutineScope, sdkEnvironment, flag));
    }
}
