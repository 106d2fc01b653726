package com.zalririx.sdk.internal

internal class SensorDataSenderProvider(
    private val module: SdkComponents,
    private val sensorDataCollectorProvider: ni.f_2<Any>,
    private val serverClockProvider: ni.f_2<Any>
) : ni.f_2<Any> {
    /**
     * Both dependencies are fetched and cast on every call. Send interval and batch size always
     * come from SensorDataSenderDefaults.
     */
    override fun get(): Any {
        val sensorDataCollector = sensorDataCollectorProvider.get() as SensorDataCollector
        val serverClock = serverClockProvider.get() as ServerClock
        return ni.e_2.c(
            SensorDataSenderImpl(
                sensorDataCollector,
                SensorDataSenderDefaults.sendInterval,
                SensorDataSenderDefaults.batchSize,
                serverClock
            )
        )
    }
}
