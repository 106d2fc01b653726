package com.zalririx.common.sdk.data.model

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext

/**
 * The SDK's authentication state as the app hears of it.
 */
internal sealed interface SdkAuthenticationEvent {
    data class Authenticated(val session: Session) : SdkAuthenticationEvent

    data class Unauthenticated(val unauthorizedContext: UnauthorizedContext) : SdkAuthenticationEvent
}
