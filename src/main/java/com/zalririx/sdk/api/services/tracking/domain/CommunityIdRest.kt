package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.Serializable

/**
 * A community id as it travels in JSON: the plain string.
 */
@Serializable
@JvmInline
value class CommunityIdRest(val value: String) : CommunityId {
    override fun value(): String = value

    override fun toString(): String = value
}
