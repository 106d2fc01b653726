package com.zalririx.common.domain.model

@JvmInline
value class EmailAddress(val value: String) {
    companion object {
        /** The address for a log: its first letter and its domain, the rest starred. */
        fun mask(email: EmailAddress): String {
            val at = email.value.indexOf('@')
            return if (at <= 0) "***" else email.value.take(1) + "***" + email.value.substring(at)
        }
    }
}
