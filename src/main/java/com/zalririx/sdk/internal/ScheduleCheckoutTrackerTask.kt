/*
 * Flush command that carries a duration; two tasks are equal when their durations are equal.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration

data class ScheduleCheckoutTrackerTask(
    val duration: Duration,
) : FlushCommand
