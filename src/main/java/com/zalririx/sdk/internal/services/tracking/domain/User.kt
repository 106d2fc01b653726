package com.zalririx.sdk.internal.services.tracking.domain

/** The internal code's name for [com.zalririx.sdk.api.services.tracking.domain.Traveller.User]. */
typealias User = com.zalririx.sdk.api.services.tracking.domain.Traveller.User
