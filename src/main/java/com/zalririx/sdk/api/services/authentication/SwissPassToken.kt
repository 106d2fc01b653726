package com.zalririx.sdk.api.services.authentication

import com.google.gson.annotations.SerializedName

import validation.hasText

/**
 * SwissPass authentication token.
 */
data class SwissPassToken private constructor(
    @SerializedName("swissPassToken") val value: String
) {
    companion object {
        /**
         * Create an instance of SwissPass token.
         *
         * @param value the SwissPass token value
         *
         * @return SwissPass token
         */
        @JvmStatic
        fun create(value: String) = SwissPassToken(value)
    }

    /**
     * This runs for every instance built through create(). Because the result of hasText() is not
     * kept, the value is rejected only if that call throws.
     */
    init {
        value.hasText()
    }

    /**
     * Getter for SwissPassToken value.
     *
     * @return SwissPass token
     */
    fun value() = value
}
