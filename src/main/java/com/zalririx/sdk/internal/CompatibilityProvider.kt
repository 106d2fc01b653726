package com.zalririx.sdk.internal

/** What tells whether the backend still supports this client (its `GET info` answer). */
internal interface CompatibilityProvider
