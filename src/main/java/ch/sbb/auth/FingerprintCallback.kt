package ch.sbb.auth

/** The outcome of [FingerprintDialogFragment] for the request it was opened with ([ScreenLockActivity]). */
interface FingerprintCallback {
    fun onSuccess(requestId: String?)

    fun onError(requestId: String?, errorCode: Int, error: CharSequence?)

    fun onCancel(requestId: String?)
}

/** The outcome of one fingerprint reading, as [FingerprintUiHelper] reports it. */
internal interface FingerprintAuthListener {
    fun onAuthError(errMsgId: Int, errString: CharSequence)

    fun onAuthSuccess()
}
