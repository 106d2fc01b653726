package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.services.tracking.JourneyTracking

/** A client that is still supported but not the latest is warned as OldClient. */
internal fun CompatibilityRest.toWarning(): JourneyTracking.Warning? =
    if (this == CompatibilityRest.SUPPORTED) JourneyTracking.Warning.OldClient else null
