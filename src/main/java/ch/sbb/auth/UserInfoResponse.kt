/*
 * Pairs the ApiResponse error fields with parsed user info and its raw JSON; the secondary
 * constructor copies only the error fields.
 */
package ch.sbb.auth

class UserInfoResponse(
        override val errorCode: Int = 0,
        override val errorDescription: String? = "",
        override val userErrorMessage: String = "",
        val userInfo: UserInfo? = null,
        val userInfoJson: String? = null
) : ApiResponse {

    constructor(response: ApiResponse) : this(response.errorCode, response.errorDescription, response.userErrorMessage)
}
