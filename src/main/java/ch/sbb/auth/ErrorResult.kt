/*
 * Plain ApiResponse holding an error code and messages, defaulting to zero and empty text.
 */
package ch.sbb.auth

/**
 * Default Error result api implementation
 */
class ErrorResult(override val errorCode: Int = 0,
                  override val internalMessage: String? = "",
                  override val userErrorMessage: String = "") : ApiResponse {

    /**
     * Copies the three fields from any response.
     */
    constructor(response: ApiResponse) : this(
            response.errorCode,
            response.internalMessage,
            response.userErrorMessage)
}
