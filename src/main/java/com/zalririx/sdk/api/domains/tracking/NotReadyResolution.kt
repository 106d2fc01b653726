package com.zalririx.sdk.api.domains.tracking

/**
 * Something the app can offer the user to get the SDK from not ready to ready.
 */
interface NotReadyResolution
