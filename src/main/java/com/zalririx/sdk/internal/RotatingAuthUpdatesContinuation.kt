/*
 * Collects the rotating style's updates into an AuthUpdatesCollector for impl and suspends until
 * the flow ends. The cast throws ClassCastException for any other style.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle

internal class RotatingAuthUpdatesContinuation(private val style: AuthorizationStyle, private val impl: ZalririxSdkImpl) {
    suspend operator fun invoke() {
        (style as RotatingAuthorizationStyle).updates
            .collect(AuthUpdatesCollector(impl))
    }
}
