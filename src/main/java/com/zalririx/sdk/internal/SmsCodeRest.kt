package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.SmsAuthenticator
import dagger.internal.Preconditions

/**
 * An SMS code which was received by an end user for authentication.
 * See [SmsAuthenticator]
 */
data class SmsCodeRest(private val value: String) :
    SmsAuthenticator.SmsCode {

    init {
        Preconditions.checkNotNull(value)
    }

    /**
     * Returns the code exactly as given. Data-class equality compares this value.
     */
    override fun value(): String {
        return value
    }
}
