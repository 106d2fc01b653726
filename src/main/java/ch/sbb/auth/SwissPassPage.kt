package ch.sbb.auth

/** The account pages that [SwissPassLoginClient.openSwissPass] opens signed in ([Settings] holds their URLs). */
enum class SwissPassPage {
    ACCOUNT_MANAGEMENT,
    LOGIN_DATA_MANAGEMENT,
    LINK_CARD_MANAGEMENT,
    INFO_ABOS,
    INFO_SWISSPASS,
    CONTACT_FORM,
    INFO_ABO_DETAILS
}
