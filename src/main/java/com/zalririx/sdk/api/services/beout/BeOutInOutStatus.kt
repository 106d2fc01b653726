package com.zalririx.sdk.api.services.beout

/** Whether the backend sees the rider still in the vehicle or out of it. */
@Suppress("EnumEntryName")
enum class BeOutInOutStatus {
    `in`,
    out,
}
