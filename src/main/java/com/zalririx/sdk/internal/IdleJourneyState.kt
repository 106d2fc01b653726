package com.zalririx.sdk.internal

/** The state a journey starts in before anything is known (value 1, shown as Sync). */
internal class IdleJourneyState : AbstractJourneyState() {
    override val name: String
        get() = "IDLE"
    override val value: Int
        get() = 1
}
