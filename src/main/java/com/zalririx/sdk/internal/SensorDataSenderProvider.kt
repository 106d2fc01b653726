/*
 * Supplies a SensorDataAnalyzer, typed as Any, to the injection graph. It combines the collector
 * and server clock from its two injected providers with the SignalMath mappers and passes the
 * result through Dagger's checkNotNullFromProvides before returning it.
 */
package com.zalririx.sdk.internal

internal class SensorDataSenderProvider(
    private val module: SdkComponents,
    private val sensorDataCollectorProvider: dagger.internal.Provider<Any>,
    private val serverClockProvider: dagger.internal.Provider<Any>
) : dagger.internal.Provider<Any> {
    /**
     * Both dependencies are fetched and cast on every call. The feature calculators always come
     * from SignalMath.
     */
    override fun get(): Any {
        val sensorDataCollector = sensorDataCollectorProvider.get() as SensorDataCollector
        val serverClock = serverClockProvider.get() as ServerClock
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            SensorDataAnalyzer(
                sensorDataCollector,
                SignalMath.featuresMapper,
                SignalMath.spectralMapper,
                serverClock
            )
        )
    }
}
