package com.zalririx.sdk.api.domains.pass.tariff

/**
 * The id of a tariff, such as a pass type sold in a community.
 */
data class TariffId(val value: String) {
    fun value(): String = value

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): TariffId = TariffId(value)
    }
}
