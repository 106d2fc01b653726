/*
 * Returns the locally stored companion set when it is non-empty. An empty set falls back to
 * owner.runOnIoDispatcher() for the result.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.first

internal class GtcsCheckContinuation(private val owner: CompanionManagerImpl) {

    suspend operator fun invoke(): kotlin.Result<Set<Companion>> =
        owner.localDataSource.flow.first()
            .run {
                if (isEmpty())
                    owner.runOnIoDispatcher()
                else
                    Result.success(this)
            }

}
