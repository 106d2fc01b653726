package ch.sbb.auth

/** What every answer of the login client carries: an error code (0 when there is none) and its messages. */
interface ApiResponse {
    val errorCode: Int
    val errorDescription: String? get() = internalMessage
    val internalMessage: String? get() = errorDescription
    val userErrorMessage: String
}
