package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the SDK runs its work on.
 */
interface DispatcherProvider {
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher

    /** For calls that block their thread, such as a synchronous HTTP call. */
    val blockingIoDispatcher: CoroutineDispatcher
}

internal object DefaultDispatcherProvider : DispatcherProvider {
    override val io: CoroutineDispatcher get() = Dispatchers.IO
    override val main: CoroutineDispatcher get() = Dispatchers.Main
    override val default: CoroutineDispatcher get() = Dispatchers.Default
    override val blockingIoDispatcher: CoroutineDispatcher get() = Dispatchers.IO
}

/** The provider of the default dispatchers under the name the location and session factories take. */
internal typealias DispatcherProviderFactory = FeatureProvider
