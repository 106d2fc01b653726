package com.zalririx.sdk.internal

/** Schedules and cancels the SDK's flushing work. */
internal typealias ReportingClient = WorkManagerFacade
