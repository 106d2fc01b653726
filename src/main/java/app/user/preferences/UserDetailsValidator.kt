/*
 * Validates user details against the fields marked as required, with both whole-object checks
 * joining the four field checks by short-circuit AND.
 */
package app.user.preferences

import app.ui.EmailValidator
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.common.domain.model.UserDetailsUpdate

/**
 * Performs basic checking of the user details against the fields configured as required.
 */
class UserDetailsValidator(
    private val requirePhone: Boolean,
    private val requireEmail: Boolean,
    private val requireFirstName: Boolean,
    private val requireLastName: Boolean,
) {
    /**
     * An optional email passes when blank but must still pass EmailValidator when given, while a
     * required one must be both present and valid.
     */
    fun checkEmail(email: String?): Boolean = when {
        requireEmail -> !email.isNullOrEmpty() && EmailValidator.isValid(email)
        email.isNullOrEmpty() -> true
        else -> EmailValidator.isValid(email)
    }

    /**
     * Name and phone checks test only presence, never format.
     */
    fun checkFirstName(firstName: String?): Boolean = !requireFirstName || !firstName.isNullOrEmpty()

    fun checkLastName(lastName: String?): Boolean = !requireLastName || !lastName.isNullOrEmpty()

    fun checkPhone(phone: String?): Boolean = !requirePhone || !phone.isNullOrEmpty()

    fun isValidUserDetails(userDetails: UserDetails): Boolean = with(userDetails) {
        // Email and phone are wrapped here, so a null wrapper counts as a missing field.
        checkFirstName(firstName) && checkLastName(lastName) && checkEmail(email?.value) && checkPhone(phone?.value)
    }

    fun isValidUserDetailsUpdate(userDetails: UserDetailsUpdate): Boolean = with(userDetails) {
        checkFirstName(firstName) && checkLastName(lastName) && checkEmail(email) && checkPhone(phone)
    }
}
