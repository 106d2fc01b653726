package com.zalririx.sdk.internal.adapters.https.model

/** The internal code's name for the public [com.zalririx.sdk.api.services.http.ErrorResponse]. */
typealias ErrorResponse = com.zalririx.sdk.api.services.http.ErrorResponse
