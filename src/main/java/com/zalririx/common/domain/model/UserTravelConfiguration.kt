package com.zalririx.common.domain.model

/** The user's travel settings in one community: the fare type travelled on and a detail to show with it. */
data class UserTravelConfiguration(val fareType: FareType?, val detail: String?)
