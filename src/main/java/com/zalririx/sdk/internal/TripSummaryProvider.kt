/*
 * Builds a new BleScannerFactory on each get, from the context, SDK scope, Bluetooth permission
 * checker and warnings store providers.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/** The BLE beacon scanner, on the SDK scope; missing Bluetooth permission becomes a warning. */
internal class TripSummaryProvider(
    private val module: SdkComponents,
    private val contextProvider: ContextProvider2,
    private val sdkScopeProvider: Provider<*>,
    private val bluetoothPermissionCheckerProvider: Provider<*>,
    private val warningsStoreProvider: Provider<*>,
) : Provider<BleScannerFactory> {
    /**
     * The untyped providers are cast on every call, so a provider yielding another type fails here
     * with ClassCastException. A null result is rejected by checkNotNullFromProvides.
     */
    override fun get(): BleScannerFactory = Preconditions.checkNotNullFromProvides(
        BleScannerFactory(
            contextProvider.get(),
            sdkScopeProvider.get() as CoroutineScope,
            bluetoothPermissionCheckerProvider.get() as BluetoothPermissionChecker,
            warningsStoreProvider.get() as WarningsStore,
        )
    )
}
