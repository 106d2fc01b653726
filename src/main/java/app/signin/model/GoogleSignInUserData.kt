package app.signin.model

import com.zalririx.common.domain.model.EmailAddress
import com.zalririx.common.domain.model.PhoneNumber

/**
 * Extracted Google sign in user data.
 */
data class GoogleSignInUserData(
    val googleTokenId: String,
    val firstName: String,
    val lastName: String,
    val emailAddress: EmailAddress,
    val emailAddressVerified: Boolean,
    val phoneNumber: PhoneNumber?,
)
