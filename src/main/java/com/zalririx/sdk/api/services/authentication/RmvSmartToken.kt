package com.zalririx.sdk.api.services.authentication

import com.google.gson.annotations.SerializedName

/**
 * RMV Smart account authentication token.
 */
data class RmvSmartToken private constructor(
    @SerializedName("rmvSmartToken") val value: String
) {
    companion object {
        /**
         * Create an instance of RMV Smart token.
         *
         * @param value the RMV token value
         *
         * @return the RMV token
         */
        @JvmStatic
        fun create(value: String) = RmvSmartToken(value)
    }

    init {
        // Blank values (empty or whitespace only) throw IllegalArgumentException, so a token built
        // through create() always has text.
        require(value.isNotBlank())
    }

    /**
     * Getter for RmvSmartToken value.
     *
     * @return RMV token
     */
    fun value() = value
}
