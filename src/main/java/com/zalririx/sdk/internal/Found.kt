/*
 * Station lookup result holding a non-empty list; data class equality compares that list.
 */
package com.zalririx.sdk.internal

internal data class Found(private val stations: arrow.core.NonEmptyList<*>) : StationLookupState2
