package oidc

import app.errors.CredentialsErrorDisplay
import app.errors.ErrorDisplayModel
import app.messages.ServerError2

/** The message a refused sign-in shows: a wrong or used-up code is an invalid credential. */
class OidcErrorMapper {
    fun map(errorCode: String): ErrorDisplayModel =
        if (errorCode == INVALID_GRANT) CredentialsErrorDisplay() else ServerError2()

    private companion object {
        const val INVALID_GRANT = "invalid_grant"
    }
}
