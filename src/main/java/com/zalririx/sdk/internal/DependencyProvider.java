/*
 * Dagger provider that gathers five dependencies from its providers. It hands them to
 * SdkComponents.Companion.createStateChangeListener and returns the resulting Function1. Each get
 * call asks every provider again, so whether instances are reused depends on those providers.
 */
package com.zalririx.sdk.internal;

public final class DependencyProvider implements dagger.internal.Provider {
    public final SdkComponents container;
    public final dagger.internal.Provider firstProvider;
    public final dagger.internal.Provider secondProvider;
    public final dagger.internal.Provider thirdProvider;
    public final dagger.internal.Provider fourthProvider;
    public final dagger.internal.Provider fifthProvider;

    public DependencyProvider(SdkComponents container, dagger.internal.Provider firstProvider, dagger.internal.Provider secondProvider, dagger.internal.Provider thirdProvider, dagger.internal.Provider fourthProvider, dagger.internal.Provider fifthProvider) {
        this.container = container;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        // The five providers are read in a fixed order. They must yield, in turn, a
        // MutableStateFlow, a MutableSharedFlow, a CoroutineScope, a TelemetryService and an
        // AtomicBoolean; a wrong type throws ClassCastException at its cast.
        SdkComponents sdkModule = this.container;
        dagger.internal.Provider provider = this.firstProvider;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = (kotlinx.coroutines.flow.MutableStateFlow) provider.get();
        kotlinx.coroutines.flow.MutableSharedFlow mutableSharedFlow = (kotlinx.coroutines.flow.MutableSharedFlow) this.secondProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.thirdProvider.get();
        TelemetryService sdkEnvironment = (TelemetryService) this.fourthProvider.get();
        arrow.atomic.AtomicBoolean flag = (arrow.atomic.AtomicBoolean) this.fifthProvider.get();
        // This null check of the container runs only after all five providers have been called. A
        // null container therefore still triggers their side effects before the
        // NullPointerException.
        sdkModule.getClass();
        // Dagger's checkNotNullFromProvides throws if the factory returns null.
        return (kotlin.jvm.functions.Function1) dagger.internal.Preconditions.checkNotNullFromProvides(SdkComponents.Companion.createStateChangeListener(mutableStateFlow, mutableSharedFlow, coroutineScope, sdkEnvironment, flag));
    }
}
