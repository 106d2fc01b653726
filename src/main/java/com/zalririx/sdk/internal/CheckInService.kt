package com.zalririx.sdk.internal

/** Keeps the check-in attempts of this device, stamped with the server clock. */
internal interface CheckInService

internal class CheckInServiceImpl(
    val serverClock: ServerClock,
    val storage: CheckInAttemptStorage,
    val eventsAdapter: EventsSqliteAdapter,
) : CheckInService
