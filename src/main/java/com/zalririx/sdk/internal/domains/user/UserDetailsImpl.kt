/*
 * Decodes the user JSON into the public UserDetails type; id is the only required key and every
 * other field reads null when absent. The getters hand back the decoded fields, with clientOptions
 * the only one converted. applying makes a copy in which each non-null field of an Update wins, so
 * an update cannot clear a field to null, and id, originalCommunity, referralCode and
 * additionalCommunityIds always carry over unchanged.
 */
package com.zalririx.sdk.internal.domains.user

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.UserDetails
import kotlinx.serialization.Serializable

/**
 * The user resource of `v1/users/me` and `v2/users/me`.
 */
@Serializable
data class UserDetailsImpl(
    val id: String,
    val language: String? = null,
    val clientOptions: Set<String>? = null,
    val defaultClassLevel: ClassLevel? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val originalCommunity: String? = null,
    val dateOfBirth: String? = null,
    val phone: String? = null,
    val notificationPhone: String? = null,
    val email: String? = null,
    val financeEmail: String? = null,
    val acceptedGtcs: AcceptedGtcs? = null,
    val acceptedPp: AcceptedPp? = null,
    val referralCode: String? = null,
    val additionalCommunityIds: List<String>? = null,
) : UserDetails() {
    /**
     * The only value here that is never null, since id has no default.
     */
    override fun id() = id
    override fun language() = language
    /**
     * A null set stays null; otherwise each string goes through UserClientOption.of, and toSet
     * drops any duplicates the mapping yields.
     */
    override fun clientOptions() = clientOptions?.map { UserClientOption.of(it) }?.toSet()
    override fun defaultClassLevel() = defaultClassLevel
    override fun firstName() = firstName
    override fun lastName() = lastName
    override fun originalCommunity() = originalCommunity
    override fun dateOfBirth() = dateOfBirth
    override fun phone() = phone
    override fun notificationPhone() = notificationPhone
    override fun email() = email
    override fun financeEmail() = financeEmail
    override fun acceptedGtcs() = acceptedGtcs
    override fun acceptedPp() = acceptedPp
    /**
     * Like originalCommunity, never changed by applying, so it keeps the decoded value.
     */
    override fun referralCode() = referralCode

    /** These details with each field that the update sets replaced. */
    fun applying(update: Update): UserDetails = copy(
        firstName = update.firstName ?: firstName,
        lastName = update.lastName ?: lastName,
        phone = update.phone ?: phone,
        notificationPhone = update.notificationPhone ?: notificationPhone,
        language = update.language ?: language,
        email = update.email ?: email,
        acceptedGtcs = update.acceptedGtcs ?: acceptedGtcs,
        acceptedPp = update.acceptedPp ?: acceptedPp,
        financeEmail = update.financeEmail ?: financeEmail,
        defaultClassLevel = update.defaultClassLevel ?: defaultClassLevel,
        dateOfBirth = update.dateOfBirth ?: dateOfBirth,
    )
}
