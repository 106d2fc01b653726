/*
 * Suspend function fetching the configured community's tracking parameters through the
 * repository's client.
 */
package com.zalririx.sdk.internal

internal class TrackingParametersFetcher(
    private val repository: TrackingParametersRepository,
    private val communityId: String
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = repository.client.fetchTrackingParameters(communityId)
}
