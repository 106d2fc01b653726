package otp

import app.auth.otp.RemoteStore
import app.zalririx.wrapper.ZalririxSdkHolder

/**
 * Sends the one-time password to the phone number by SMS, for this device; a failure throws. The number goes
 * without the spaces the screen formats it with (the typed text), as the backend takes it.
 */
class OneTimePasswordRequester(
    private val store: RemoteStore,
    private val sdkProxy: ZalririxSdkHolder,
) {
    suspend operator fun invoke(phoneNumber: String) {
        store.put(phoneNumber.filter { it.isDigit() || it == '+' }, sdkProxy.deviceId).getOrThrow()
    }
}
