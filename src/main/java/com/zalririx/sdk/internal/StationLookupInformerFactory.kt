package com.zalririx.sdk.internal

class StationLookupInformerFactory(
    private val module: ContextModule,
    private val parametersProvider: SdkParametersProvider,
    private val journeyStateInformerProvider: ni.f_2<JourneyStateHolder>
) : ni.f_2<StationLookupState> {

    /**
     * Parameters and the journey state holder are fetched on every get(), then wrapped through
     * ni.e_2.c.
     */
    override fun get(): StationLookupState {
        val parameters = parametersProvider.get()
        val journeyStateInformer = journeyStateInformerProvider.get()
        return ni.e_2.c(StationLookupState(parameters, journeyStateInformer))
    }
}
