/*
 * Bundles an event with optional session state and optional message payload.
 */
package com.evdedor.checkout.sheet

import events.SDKEvent

import androidx.annotation.Keep

@Keep
class SDKEventMessage(
    val event: SDKEvent,
    val sessionState: String?,
    val data: SDKMessage?
)
