package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import java.util.UUID

internal class DeviceIdProvider(
    private val selfComponent: SdkComponents,
    private val deviceIdRepositoryProvider: Provider<DeviceIdRepository>
) : Provider<String> {

    override fun get(): String {
        // Throws unless the repository is SharedPreferencesDeviceIdRepository, whose preferences
        // are read directly.
        val deviceIdRepository = deviceIdRepositoryProvider.get() as SharedPreferencesDeviceIdRepository
        // A missing or blank stored id is replaced by a fresh one, which is persisted
        val deviceId = deviceIdRepository.sharedPreferences.getString("zalririx-sdk-deviceId", null)
            ?.takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString().also { deviceIdRepository.saveDeviceId(it) }
        // deviceId is never null here, so this check always passes.
        return Preconditions.checkNotNullFromProvides(deviceId)
    }
}
