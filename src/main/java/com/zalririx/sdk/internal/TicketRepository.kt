package com.zalririx.sdk.internal

/** Finds the station to check in at. */
internal typealias TicketRepository = StationStrategy
