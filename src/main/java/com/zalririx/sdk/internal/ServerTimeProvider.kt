/*
 * Each get supplies a new BluetoothStatusReceiver, built from the context and server clock
 * providers; a null result fails the provides check.
 */
package com.zalririx.sdk.internal

internal class ServerTimeProvider(
    val module: ContextModule,
    private val contextProvider: ContextProvider2,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>
) : dagger.internal.Provider<BluetoothStatusProvider> {
    override fun get(): BluetoothStatusProvider =
        dagger.internal.Preconditions.checkNotNullFromProvides(BluetoothStatusReceiver(contextProvider.get(), serverClockProvider.get()))
}
