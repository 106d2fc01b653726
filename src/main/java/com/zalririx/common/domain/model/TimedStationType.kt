package com.zalririx.common.domain.model

// The first commit's TimedStationType, under the name that the first commit's callers import.
typealias TimedStationType = com.zalririx.androidkit.sdk.domain.journey.TimedStationType
