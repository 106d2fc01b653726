package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

/** A failed tracker request is the backend's error response. */
internal typealias TrackerError = ErrorResponseInternal
