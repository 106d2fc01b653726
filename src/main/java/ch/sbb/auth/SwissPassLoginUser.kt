/*
 * Immutable profile of a logged-in user, in which every field may be null.
 */
package ch.sbb.auth

import java.util.Date

data class SwissPassLoginUser(
        val firstName: String?,
        val lastName: String?,
        val loginEmail: String?,
        val birthDate: Date?,
        val userId: String?,
        val ial: IdentityAssuranceLevel?)
