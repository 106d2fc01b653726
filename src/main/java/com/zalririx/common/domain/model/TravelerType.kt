/*
 * Lists five traveler kinds, matching the Traveler variants by name.
 */
package com.zalririx.common.domain.model

enum class TravelerType {
    BIKE,
    DOG,
    HUMAN,
    USER,
    ONE_TIME,
}
