/*
 * Fetches the owner's companion pass by calling getCompanionPass with both arguments null.
 */
package com.zalririx.sdk.internal

private class CompanionPassFetchContinuation(private val owner: CompanionPassManagerImpl) {
    public suspend fun fetch(): Result<CompanionPass?> {
        return owner.getCompanionPass(null, null)
    }
}
