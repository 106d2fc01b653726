/*
 * Asks the owner's adapter about the eligibility of the pass under the tag and converts that
 * answer with toResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass

internal class PassCoroutine(
    private val owner: CompanionPassManagerImpl,
    private val tag: String,
    private val pass: Pass
) {
    suspend fun run() = owner.adapter
        .determinePassEligibility(tag, pass)
        .toResult()
}
