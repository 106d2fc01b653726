package com.zalririx.sdk.internal

internal class ServerTimeProvider(
    val module: ContextModule,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: ni.f_2<ServerClock>
) : ni.f_2<BluetoothStatusSource> {
    /**
     * Each call builds a new BluetoothStatusReceiver from the current context and the server
     * clock.
     */
    override fun get(): BluetoothStatusSource =
        ni.e_2.c(BluetoothStatusReceiver(contextProvider.get(), serverClockProvider.get()))
}
