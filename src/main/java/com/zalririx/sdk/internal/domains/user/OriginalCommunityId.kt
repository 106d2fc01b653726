package com.zalririx.sdk.internal.domains.user

import kotlinx.serialization.Serializable

/**
 * The body of `POST v1/users/me/originalCommunity`.
 */
@Serializable
data class OriginalCommunityId(val id: String)
