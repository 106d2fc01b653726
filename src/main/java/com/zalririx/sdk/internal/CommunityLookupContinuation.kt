/*
 * Wraps one community lookup as a suspend call, sending the id's raw value to the authorized
 * service.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

internal class CommunityLookupContinuation(private val remoteServiceHolder: AuthorizedV1Service, private val communityId:CommunityId) {
  suspend operator fun invoke() =
    remoteServiceHolder.service.lookupCommunity(communityId.value())

}
