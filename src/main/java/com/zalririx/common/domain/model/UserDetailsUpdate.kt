package com.zalririx.common.domain.model

/** The fields of the user's profile to change; null leaves a field as it is. */
data class UserDetailsUpdate(
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val notificationPhone: String? = null,
    val language: String? = null,
    val email: String? = null,
    val acceptedGtcs: LegalDocumentAcceptance? = null,
    val acceptedPp: LegalDocumentAcceptance? = null,
    val financeEmail: String? = null,
    val defaultClassLevel: UserClassLevel? = null,
    val dateOfBirth: ISO8601Date? = null,
)
