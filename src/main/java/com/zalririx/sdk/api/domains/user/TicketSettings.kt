package com.zalririx.sdk.api.domains.user

/** The class and fare type a journey is made with. */
interface TicketSettings {
    fun classLevel(): ClassLevel
    fun fareTypeDisplayName(): String

    companion object {
        /** Settings for a check-in, where only the class is chosen. */
        @JvmStatic
        fun create(classLevel: ClassLevel): TicketSettings = ChosenTicketSettings(classLevel)
    }
}

private data class ChosenTicketSettings(private val classLevel: ClassLevel) : TicketSettings {
    override fun classLevel(): ClassLevel = classLevel

    override fun fareTypeDisplayName(): String = ""
}
