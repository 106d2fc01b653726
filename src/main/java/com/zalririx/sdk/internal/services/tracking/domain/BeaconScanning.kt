package com.zalririx.sdk.internal.services.tracking.domain

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** The beacons a tracker listens for; none are scanned while [uuids] is empty. */
@Serializable
internal data class BeaconScanning(val uuids: List<@Contextual UUID> = emptyList())
