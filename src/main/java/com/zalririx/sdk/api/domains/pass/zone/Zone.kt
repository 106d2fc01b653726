package com.zalririx.sdk.api.domains.pass.zone

/** A fare zone a zone pass can cover. */
data class Zone(private val id: String, private val name: String) {
    fun id(): String = id

    fun name(): String = name
}
