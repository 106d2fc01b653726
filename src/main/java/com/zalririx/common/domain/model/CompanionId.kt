/*
 * Wraps a companion's id string, typed apart from other string ids.
 */
package com.zalririx.common.domain.model

@JvmInline
value class CompanionId(val value: String)
