/*
 * A position state whose only data is a received notification payload.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload

internal data class NewStatus(val payload: BeOutNotificationPayload) : PositionState()
