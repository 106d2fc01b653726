/*
 * Pairs each channel constant with a string value, for example SmsSix with "sms6".
 */
package com.zalririx.login.data.model

enum class AuthQueryChannel(val value: String) {
    Email("email"),
    Sms("sms"),
    SmsSix("sms6"),

}
