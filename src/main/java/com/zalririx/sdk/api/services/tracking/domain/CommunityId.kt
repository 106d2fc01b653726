package com.zalririx.sdk.api.services.tracking.domain

/**
 * The id of a community, the transit region a journey is priced in.
 */
interface CommunityId {
    fun value(): String

    companion object {
        @JvmStatic
        fun create(value: String): CommunityId = CommunityIdRest(value)
    }
}
