/*
 * Wraps a phone number that is normalized and validated when the object is built. A Left result is
 * thrown from init, so an instance exists only for a number that passed validation. Equality and
 * hashing use the normalized string, so two inputs that normalize to the same number are equal.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.services.authentication.SmsAuthenticator
import com.zalririx.sdk.internal.domains.user.normalizeAndValidatePhoneNumber

internal class NormalizedPhoneNumber(value: String) : SmsAuthenticator.PhoneNumber {
    private var number: String = value

    init {
        number = when (val result = normalizeAndValidatePhoneNumber(value)) {
            is Either.Right -> result.value
            is Either.Left -> throw result.value
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NormalizedPhoneNumber) return false
        return number == other.number
    }

    override fun hashCode(): Int = number.hashCode()

    override fun toString(): String = "PhoneNumberRest(value=$number)"

    override fun value(): String = number
}
