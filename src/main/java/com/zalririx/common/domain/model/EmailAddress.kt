package com.zalririx.common.domain.model

@JvmInline
value class EmailAddress(val value: String)
