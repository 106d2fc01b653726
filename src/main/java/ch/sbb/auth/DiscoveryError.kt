package ch.sbb.auth

/**
 * By default the error code is 0, detail and message are empty, and there is no discovery data.
 */
class DiscoveryError(
    override val errorCode: Int = 0,
    override val errorDescription: String? = "",
    override val userErrorMessage: String = "",
    val discoveryData: DiscoveryRepository.DiscoveryData? = null
) : ApiResponse {
    /** This discovery failure as the answer of the call that needed the discovery. */
    internal inline fun <reified T : ApiResponse> toError(): T = when (T::class) {
        TokenResponse::class -> TokenResponse(this)
        UserInfoResponse::class -> UserInfoResponse(this)
        ErrorInfo::class -> ErrorInfo(errorCode, errorDescription, userErrorMessage)
        else -> ErrorResult(this)
    } as T
}
