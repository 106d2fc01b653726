package com.zalririx.galnetor.data.model

/** The backend's journey summary settings for one journey. */
data class GalneTorConfigDto(val requestRating: Boolean)
