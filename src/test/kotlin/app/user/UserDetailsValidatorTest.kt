/*
 * Plain JVM test of UserDetailsValidator, built from four requirement flags. It checks that an
 * update passes or fails according to which fields are required and present, and that checkEmail
 * treats absent and malformed addresses differently depending on whether email is required.
 */
package app.user

import app.user.preferences.UserDetailsValidator
import com.zalririx.common.domain.model.UserDetailsUpdate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserDetailsValidatorTest {
    @Test
    fun `each required field is checked against its own requirement`() {
        val phoneOnly = UserDetailsValidator(requirePhone = true, requireEmail = false, requireFirstName = false, requireLastName = false)
        // A first name, a last name and an email do not satisfy a phone requirement when no phone
        // is given.
        assertFalse(phoneOnly.isValidUserDetailsUpdate(UserDetailsUpdate(firstName = "Ann", lastName = "Lee", email = "ann@mail.example")))
        assertTrue(phoneOnly.isValidUserDetailsUpdate(UserDetailsUpdate(phone = "+41790000001")))

        val namesOnly = UserDetailsValidator(requirePhone = false, requireEmail = false, requireFirstName = true, requireLastName = true)
        // A phone and a first name alone fail when both names are required; the missing last name
        // is enough to reject the update.
        assertFalse(namesOnly.isValidUserDetailsUpdate(UserDetailsUpdate(firstName = "Ann", phone = "+41790000001")))
        assertTrue(namesOnly.isValidUserDetailsUpdate(UserDetailsUpdate(firstName = "Ann", lastName = "Lee")))
    }

    @Test
    fun `an email is optional unless required, but a given one must be well formed`() {
        val optional = UserDetailsValidator(requirePhone = false, requireEmail = false, requireFirstName = false, requireLastName = false)
        // When email is optional, null passes but malformed text still fails.
        assertTrue(optional.checkEmail(null))
        assertFalse(optional.checkEmail("not an address"))
        val required = UserDetailsValidator(requirePhone = false, requireEmail = true, requireFirstName = false, requireLastName = false)
        // When email is required, an empty string fails and a well-formed address passes.
        assertFalse(required.checkEmail(""))
        assertTrue(required.checkEmail("ann@mail.example"))
    }
}
