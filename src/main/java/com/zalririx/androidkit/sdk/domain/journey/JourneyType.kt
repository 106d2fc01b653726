package com.zalririx.androidkit.sdk.domain.journey

/** Whether a journey leg was on public transport or not. */
enum class JourneyType {
    PT,
    NON_PT,
}
