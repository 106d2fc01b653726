package com.zalririx.sdk.api.domains.pass.swisspass

/** The customer number printed on a SwissPass card. */
data class CkmNumber(val value: String) {
    fun value(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): CkmNumber = CkmNumber(value)
    }
}
