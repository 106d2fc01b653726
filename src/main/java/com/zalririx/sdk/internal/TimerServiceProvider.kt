package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import dagger.internal.Preconditions
import dagger.internal.Provider

/** The Bluetooth permission checker the beacon scanner asks before it scans. */
internal class TimerServiceProvider(
    private val module: SdkComponents,
    private val contextProvider: ContextProvider2,
) : Provider<BluetoothPermissionChecker> {
    override fun get(): BluetoothPermissionChecker =
        Preconditions.checkNotNullFromProvides(BluetoothPermissionChecker(contextProvider.get()))
}
