/*
 * Journey state that carries a DoneReason in its status field.
 */
package com.zalririx.sdk.internal

internal class StatusError(val status: DoneReason) : JourneyState() {}
