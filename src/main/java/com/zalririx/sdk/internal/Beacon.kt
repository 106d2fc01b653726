package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

/** A beacon as a scan event reports it: its identity, signal strength and how near it seems. */
@Serializable
internal data class Beacon(
    val uuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int,
    val txPower: Int? = null,
    val proximity: String,
    val accuracy: Double = 0.0,
)
