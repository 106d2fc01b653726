/*
 * Each resume call runs owner.execute and returns its result.
 */
package com.zalririx.sdk.internal

class ResumeContinuation2(
    private val owner: ContinuationOwner,
) {

    suspend fun resume() = owner.execute()
}
