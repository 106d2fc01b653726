/*
 * Converts the SDK's non-public-transport kinds to the app's enum one to one.
 */
package com.zalririx.androidkit.sdk.domain.journey

import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType

/**
 * How a non-public-transport leg was made. Parcelled by constant name.
 */
@Keep
enum class TransportType {
    PEDESTRIAN,
    CAR,
    UNKNOWN;

    object TransportTypeMapper {
        /**
         * An exhaustive when over the SDK enum: a new SDK constant stops this from compiling until
         * it is mapped here.
         */
        fun map(transportType: NonPTTransportType): TransportType = when (transportType) {
            NonPTTransportType.PEDESTRIAN -> PEDESTRIAN
            NonPTTransportType.CAR -> CAR
            NonPTTransportType.UNKNOWN -> UNKNOWN
        }
    }
}
