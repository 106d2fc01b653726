package com.zalririx.sdk.internal

/** An iBeacon seen in a BLE scan: its identity and how strong it was received. */
internal data class BeaconId(
    val uuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int,
    val txPower: Int?,
) {
    /** The same beacon, whatever the signal strength of either sighting. */
    fun matches(other: BeaconId?): Boolean =
        other != null && uuid.equals(other.uuid, ignoreCase = true) && major == other.major && minor == other.minor
}
