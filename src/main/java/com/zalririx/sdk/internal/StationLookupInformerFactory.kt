package com.zalririx.sdk.internal

internal class StationLookupInformerFactory(
    private val module: ContextModule,
    private val parametersProvider: SdkParametersProvider,
    private val journeyStateInformerProvider: dagger.internal.Provider<JourneyStateHolder>
) : dagger.internal.Provider<StationLookupState> {

    /**
     * Parameters and the journey state holder are fetched on every get(), then wrapped through
     * checkNotNullFromProvides.
     */
    override fun get(): StationLookupState {
        val parameters = parametersProvider.get()
        val journeyStateInformer = journeyStateInformerProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(StationLookupState(parameters, journeyStateInformer))
    }
}
