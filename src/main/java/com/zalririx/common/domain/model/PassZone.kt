package com.zalririx.common.domain.model

/** A zone that a zone pass can cover. */
data class PassZone(val id: PassZoneId, val name: String)
