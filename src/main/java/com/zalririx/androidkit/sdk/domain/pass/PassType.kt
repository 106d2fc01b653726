package com.zalririx.androidkit.sdk.domain.pass

/** The kind of a pass in the app: the SDK's kinds, and UNKNOWN for one that the app does not know. */
enum class PassType { ZONES, TARIFF, ZVV_NIGHT_SUPPLEMENT, VVV_CARD, HALF_FARE, GENERIC, SWISS_PASS, UNKNOWN }
