package com.zalririx.login.data.model

/**
 * One login method, with its creation time as text, nullable external and user ids, and nested
 * details.
 */
data class LoginMethodResponseItem(
    val additionalInformation: AdditionalInformation,
    val createdAt: String,
    val externalId: String?,
    val id: String,
    val userId: String?
)
