/*
 * Holds an optional maximum persistence id, printed as a multi-line block.
 */
package com.zalririx.sdk.internal

internal data class MaxPersistenceId(val max: Long?) { override fun toString(): String = """
        |GetMaxPersistenceId [
        |  max: $max
        |]
    """.trimMargin() }
