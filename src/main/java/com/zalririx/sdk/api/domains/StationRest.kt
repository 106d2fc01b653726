/*
 * A serializable station whose accessors return the constructor fields for the Station interface;
 * communities need a contextual serializer registered in the serializers module.
 */
package com.zalririx.sdk.api.domains

import androidx.annotation.Keep
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

@Serializable
data class StationRest(
        @Keep
        val id: String,
        @Keep
        val name: String,
        @Keep
        val location: GeoJsonPoint,
        @Keep
        val communities: List<@Contextual CommunityId>
) : Station {
    override fun communities() = communities

    override fun id() = id

    /**
     * Declared as an interface, so kotlinx.serialization treats it polymorphically and chooses the
     * concrete class by serial name.
     */
    override fun location() = location

    override fun name() = name
}
