/*
 * Wraps a single user event; @Keep keeps it through code shrinking.
 */
package com.evdedor.checkout.sheet

import events.SDKUserEvent

import androidx.annotation.Keep

@Keep
class SDKUserEventMessage(
    val event: SDKUserEvent
)
