package com.zalririx.sdk.internal.domains

/**
 * How precise the positions requested from the location provider are.
 */
enum class PositioningAccuracyLevel {
    BALANCED,
    HIGH,
}
