/*
 * Converts a list to Arrow's NonEmptyList and throws IndexOutOfBoundsException when the list is
 * empty.
 */
package com.zalririx.sdk.internal

import arrow.core.NonEmptyList
import arrow.core.toNonEmptyListOrNull

internal fun <T> List<T>.toNonEmptyListOrThrow(): NonEmptyList<T> = toNonEmptyListOrNull() ?: throw IndexOutOfBoundsException("Empty list doesn't contain element at index 0.")
