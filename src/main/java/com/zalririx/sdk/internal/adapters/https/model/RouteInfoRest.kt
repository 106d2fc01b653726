/*
 * Serializable model that implements RouteInfo itself, so decoded routes need no mapping; the
 * agency name, extended GTFS type and short name may be null.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.journey.v3.RouteInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class RouteInfoRest(
    override val agencyId: String,
    override val agencyName: String?,
    override val extendedGtfsType: String?,
    override val gtfsType: String,
    override val name: String,
    override val shortName: String?
) : RouteInfo
