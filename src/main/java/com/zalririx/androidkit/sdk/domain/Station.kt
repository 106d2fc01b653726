/*
 * Converts an SDK station into a plain value holding an id, a name, a GeoLocation and community
 * strings. Unlike the other domain types here, it is not Parcelable.
 */
package com.zalririx.androidkit.sdk.domain

import androidx.annotation.Keep

@Keep
data class Station(
    val id: String,
    val name: String,
    val location: GeoLocation,
    val communities: List<String>
) {
    companion object {
        /**
         * Passes coordinates[0] and then coordinates[1] to GeoLocation, so fewer than two
         * coordinates throws. Each community is flattened to its value().
         */
        fun fromSdk(
            sdkStation: com.zalririx.sdk.api.domains.Station
        ) : Station =
            Station(
                id = sdkStation.id(),
                name = sdkStation.name(),
                location = GeoLocation(
                    sdkStation.location().coordinates()[0],
                    sdkStation.location().coordinates()[1],
                ),
                communities = sdkStation.communities().map { it.value() }
            )
    }
}
