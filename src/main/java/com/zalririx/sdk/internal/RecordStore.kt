package com.zalririx.sdk.internal

/** The telemetry events kept in the SDK database until they are uploaded. */
internal typealias RecordStore = TelemetryEventStore
