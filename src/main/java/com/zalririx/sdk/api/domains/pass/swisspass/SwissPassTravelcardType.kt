package com.zalririx.sdk.api.domains.pass.swisspass

/** The kinds of SwissPass travelcard, as the "type" member names them. */
enum class SwissPassTravelcardType { ZONES, TARIFF, HALF_FARE, UNKNOWN }
