/*
 * Enum of three constants, PEDESTRIAN, CAR and UNKNOWN, with no fields or methods.
 */
package com.zalririx.sdk.api.domains.journey.v3

enum class NonPTTransportType {
    PEDESTRIAN,
    CAR,
    UNKNOWN,
}
