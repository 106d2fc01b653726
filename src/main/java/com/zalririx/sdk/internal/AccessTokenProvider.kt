package com.zalririx.sdk.internal

import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's own coroutine scope, in which token refreshes, logins and background work run; one
 * failing job does not cancel the others.
 */
internal class AccessTokenProvider(private val module: SdkComponents) : Provider<CoroutineScope> {
    override fun get(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
