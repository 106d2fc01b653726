package com.zalririx.common.domain.model

/**
 * A country the phone number can belong to: its ISO region code, its display name and its
 * calling code.
 */
data class Country(
    val iso: String,
    val name: String?,
    val phoneCode: PhoneCode,
) {
    /** The calling code with its plus sign, e.g. "+41". */
    val phonePrefix: String? get() = phoneCode.value

    /** The flag: the two letters of [iso] as regional indicator symbols. */
    val emoji: String get() = iso.uppercase().map { String(Character.toChars(it.code - 'A'.code + 0x1F1E6)) }.joinToString("")
}
