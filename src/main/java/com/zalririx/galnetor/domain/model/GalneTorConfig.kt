package com.zalririx.galnetor.domain.model

/** The journey summary's settings for one journey: whether to ask the user to rate the app. */
data class GalneTorConfig(val requestRating: Boolean)
