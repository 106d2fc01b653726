package ch.sbb.auth

/**
 * By default the error code is 0, detail and message are empty, and there is no discovery data.
 */
class DiscoveryError(
    override val errorCode: Int = 0,
    override val detail: String? = "",
    override val userErrorMessage: String = "",
    val discoveryData: DiscoveryRepository.DiscoveryData? = null
) : ApiResponse
