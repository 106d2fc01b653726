/*
 * Pairs each format constant with a string value, for example FourDigits with "4digit".
 */
package com.zalririx.login.data.model

enum class AuthQueryFormat(val value: String) {
    SixAlphaNum("6alphaNum"),
    SixDigits("6digit"),
    FourDigits("4digit"),
}
