package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.json.InfoRest

/**
 * Reads the backend's `GET info`: server time, client compatibility and the legal document URLs.
 */
internal interface InfoHttpAdapter {
    fun getInfo(callback: HttpCallback<InfoRest>)
}
