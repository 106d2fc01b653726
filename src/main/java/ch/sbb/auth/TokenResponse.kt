/*
 * Holds the result of a token request together with the ApiResponse error fields, and classifies
 * the access token by its format to extract a user id from it.
 */
package ch.sbb.auth

class TokenResponse(
        override val errorCode: Int = 0,
        override val errorDescription: String? = "",
        override val userErrorMessage: String = "",
        val accessToken: String? = null,
        val scope: ScopeSet? = null,
        val idToken: String? = null
) : ApiResponse {

    /**
     * Copies only the error fields; the token fields stay null, so tokenType is NONE.
     */
    constructor(response: ApiResponse) : this(response.errorCode, response.errorDescription, response.userErrorMessage)

    val tokenType: TokenType
        get() = if (accessToken.isNullOrEmpty()) {
            TokenType.NONE
        } else when (accessToken.count { it == '.' }) {
            0 -> TokenType.RANDOM_TOKEN
            1 -> TokenType.UID_TOKEN
            2 -> TokenType.JWT
            else -> TokenType.NONE
        }

    val userIdFromToken: String?
        get() = when (tokenType) {
            TokenType.UID_TOKEN -> {
                // For "1234.abcd" this yields "1234". Trailing empty parts are dropped first, so
                // "1234." also gives "1234".
                val uidParts = accessToken?.split("\\.".toRegex())
                uidParts?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
            }
            TokenType.JWT ->
                IdToken.parsePayload(accessToken)?.subject
            else -> null
        }

    enum class TokenType {
        UID_TOKEN, RANDOM_TOKEN, JWT, NONE
    }
}
