/*
 * Wraps a name string unchanged; of() only calls the constructor and validates nothing.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

@Serializable
data class AppName(val value: String) {
    companion object {
        @JvmStatic
        fun of(value: String): AppName = AppName(value)
    }
}
