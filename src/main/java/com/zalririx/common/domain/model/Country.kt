package com.zalririx.common.domain.model

/**
 * A country the phone number can belong to: its ISO region code, its display name and its
 * calling code.
 */
data class Country(
    val iso: String,
    val name: String?,
    val phoneCode: PhoneCode,
)
