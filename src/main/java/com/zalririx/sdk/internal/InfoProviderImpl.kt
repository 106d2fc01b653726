/*
 * Implements the public Info service by forwarding each request to the HTTP adapter, wrapped in a
 * callback for the dispatcher.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.Info

internal class InfoProviderImpl(private val infoHttpAdapter: InfoHttpAdapter) : Info {
    override fun getInfo(dispatcher: Info.GetInfoDispatcher) {
        infoHttpAdapter.getInfo(GetInfoCallback2(dispatcher))
    }
}
