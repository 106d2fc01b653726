/*
 * Wraps the id of a generic pass kind in PassMeta.Generic.
 */
package com.zalririx.common.domain.model

@JvmInline
value class PassMetaId(val value: String)
