/*
 * Describes a user account through abstract accessors, and nests Update, the value a profile
 * change sends. In Update every field must be passed explicitly except dateOfBirth, which defaults
 * to null. Kotlin callers may therefore leave it out and keep the stored date.
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.UserClientOption

/**
 * The user's account as the backend holds it.
 */
abstract class UserDetails {
    /**
     * The only accessor that cannot return null.
     */
    abstract fun id(): String
    /**
     * Null when the backend sends no language for the user.
     */
    abstract fun language(): String?
    abstract fun clientOptions(): Set<UserClientOption>?
    abstract fun defaultClassLevel(): ClassLevel?
    abstract fun firstName(): String?
    abstract fun lastName(): String?
    abstract fun originalCommunity(): String?
    abstract fun dateOfBirth(): String?
    abstract fun phone(): String?
    abstract fun notificationPhone(): String?
    abstract fun email(): String?
    abstract fun financeEmail(): String?
    abstract fun acceptedGtcs(): AcceptedGtcs?
    abstract fun acceptedPp(): AcceptedPp?
    abstract fun referralCode(): String?

    /**
     * The fields to change; a null field keeps the current value.
     */
    data class Update(
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
        val notificationPhone: String?,
        val language: String?,
        val email: String?,
        val acceptedGtcs: AcceptedGtcs?,
        val acceptedPp: AcceptedPp?,
        val financeEmail: String?,
        val defaultClassLevel: ClassLevel?,
        val dateOfBirth: String? = null,
    )
}
