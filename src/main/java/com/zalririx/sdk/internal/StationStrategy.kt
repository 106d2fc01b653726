package com.zalririx.sdk.internal

/** The station lookup the SDK builds once and shares between journey tracking and the user service. */
internal interface StationStrategy
