/*
 * Returns true for any state other than EmptyState.
 */
package com.zalririx.sdk.internal

internal suspend fun SdkState<SdkComponentHolder>.stateNotEmpty(): Boolean {
    return this !is EmptyState
}
