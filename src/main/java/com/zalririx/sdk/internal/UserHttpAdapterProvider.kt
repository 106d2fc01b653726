/*
 * Builds a new UserHttpAdapterImpl on each get.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The user's REST calls, on the authorized Retrofit client. */
internal class UserHttpAdapterProvider(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2,
    private val callbackDispatcherProvider: Provider<*>,
) : Provider<UserHttpAdapter> {
    /**
     * The dispatcher provider is untyped and is cast here; anything other than a
     * CallbackDispatcher fails with ClassCastException.
     */
    override fun get(): UserHttpAdapter = Preconditions.checkNotNullFromProvides(
        UserHttpAdapterImpl(retrofitProvider.get(), callbackDispatcherProvider.get() as CallbackDispatcher)
    )
}
