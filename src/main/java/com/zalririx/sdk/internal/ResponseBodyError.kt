/*
 * HttpError subtype constructed from an OkHttp response body.
 */
package com.zalririx.sdk.internal

import okhttp3.ResponseBody

internal class ResponseBodyError(response: ResponseBody) : HttpError()
