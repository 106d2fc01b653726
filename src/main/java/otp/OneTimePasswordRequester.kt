package otp

import app.auth.otp.RemoteStore
import app.zalririx.wrapper.ZalririxSdkHolder

/** Sends the one-time password to the phone number by SMS, for this device; a failure throws. */
class OneTimePasswordRequester(
    private val store: RemoteStore,
    private val sdkProxy: ZalririxSdkHolder,
) {
    suspend operator fun invoke(phoneNumber: String) {
        store.put(phoneNumber, sdkProxy.deviceId).getOrThrow()
    }
}
