package com.zalririx.sdk.internal

import android.content.SharedPreferences

/**
 * The device id under the key that DeviceIdProvider and the OpenID Connect migration read.
 */
internal class SharedPreferencesDeviceIdRepository(val sharedPreferences: SharedPreferences) : DeviceIdRepository {
    override fun saveDeviceId(deviceId: String) {
        sharedPreferences.edit().putString("zalririx-sdk-deviceId", deviceId).apply()
    }
}
