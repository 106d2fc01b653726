package com.zalririx.sdk.internal

/** What a motion sensor listener holds: DataContainer when it has sensor data. */
interface DataState
