package session

import app.zalririx.wrapper.ZalririxSdkHolder

/** Signs the user out: the SDK drops its session and a fresh SDK instance takes its place. */
class LogoutUseCase(private val sdkHolder: ZalririxSdkHolder) {
    fun execute() = sdkHolder.logoutAndReset()
}
