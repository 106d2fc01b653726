package com.zalririx.sdk.api.services.beout

/** Who called off a planned BeOut checkout. */
@Suppress("EnumEntryName")
enum class BeOutAbortReason {
    userInitiated,
    systemInitiated,
}
