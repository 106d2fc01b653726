package com.zalririx.common.domain.model

import java.io.Serializable

/**
 * The signed-in user's profile; serializable, as the pass screens carry it in their intents.
 */
data class UserDetails(
    val id: UserId,
    val language: Language,
    val clientOptions: Set<String>,
    val defaultClassLevel: UserClassLevel?,
    val firstName: String?,
    val lastName: String?,
    val originalCommunity: CommunityId?,
    val dateOfBirth: ISO8601Date?,
    val phone: PhoneNumber?,
    val notificationPhone: PhoneNumber?,
    val email: EmailAddress?,
    val financeEmail: EmailAddress?,
    val acceptedGtcs: LegalDocumentAcceptance?,
    val acceptedPp: LegalDocumentAcceptance?,
    val referralCode: String?,
) : Serializable

@JvmInline
value class Language(val value: String)

/**
 * Which version of a legal document the user accepted, and when.
 */
data class LegalDocumentAcceptance(
    val type: LegalDocumentType,
    val timestamp: Timestamp,
    val version: String,
    val md5: String,
) : Serializable
