/*
 * Wraps the id string of a saved pass, as passes and travel cards carry it.
 */
package com.zalririx.common.domain.model

@JvmInline
value class PassId(val value: String)
