package ch.sbb.auth

/** The signed-in user as the user-info answer gives it: user id, card id and the SwissPass CKM number. */
data class UserInfo(val userID: String?, val tkid: String?, val ckmNumber: String?)
