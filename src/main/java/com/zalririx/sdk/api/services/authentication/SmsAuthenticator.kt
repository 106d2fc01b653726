package com.zalririx.sdk.api.services.authentication

/**
 * The values a sign-in by SMS code works with.
 */
interface SmsAuthenticator {

    /** A phone number in international form. */
    interface PhoneNumber {
        fun value(): String
    }

    /** The code the user received by SMS. */
    interface SmsCode {
        fun value(): String
    }
}
