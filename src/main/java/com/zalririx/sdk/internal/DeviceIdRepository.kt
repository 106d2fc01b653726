package com.zalririx.sdk.internal

/**
 * Keeps the id that this installation of the SDK sends as its device id.
 */
internal interface DeviceIdRepository {
    fun saveDeviceId(deviceId: String)
}
