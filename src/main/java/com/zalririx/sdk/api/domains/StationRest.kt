package com.zalririx.sdk.api.domains

import androidx.annotation.Keep

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

data class StationRest(
        @Keep
        val id: String,
        @Keep
        val name: String,
        @Keep
        val location: GeoJsonPoint,
        @Keep
        val communities: List<CommunityId>
) : Station {
    override fun communities() = communities

    override fun id() = id

    override fun location() = location

    override fun name() = name
}
