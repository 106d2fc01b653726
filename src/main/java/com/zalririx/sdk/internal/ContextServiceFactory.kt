/*
 * A Dagger factory that builds a new ConnectivityMonitor2 on each get call from the context its
 * provider supplies, passing the result through Dagger's non-null check for provided values.
 */
package com.zalririx.sdk.internal

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions

internal class ContextServiceFactory(
    private val factory: ContextModule,
    private val contextProvider: ContextProvider2,
) : Factory<ConnectivityMonitor2> {
    override fun get(): ConnectivityMonitor2 {
        val context: Context = contextProvider.get()
        return Preconditions.checkNotNullFromProvides(ConnectivityMonitor2(context))
    }
}
