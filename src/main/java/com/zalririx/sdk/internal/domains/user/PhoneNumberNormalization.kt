package com.zalririx.sdk.internal.domains.user

import arrow.core.Either
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Parses a phone number given in international form ("+41 79 123 45 67") and gives it in E.164
 * ("+41791234567"), or the reason it is not a valid number.
 */
internal fun normalizeAndValidatePhoneNumber(value: String): Either<IllegalArgumentException, String> {
    val util = PhoneNumberUtil.getInstance()
    val parsed = try {
        util.parse(value, null)
    } catch (e: NumberParseException) {
        return Either.Left(IllegalArgumentException("Invalid phone number: ${e.message}", e))
    }
    if (!util.isValidNumber(parsed)) return Either.Left(IllegalArgumentException("Invalid phone number"))
    return Either.Right(util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164))
}
