/*
 * Typed string id for travelers; the inline class usually compiles to a bare String.
 */
package com.zalririx.common.domain.model

@JvmInline
value class TravelerId(
    val value: String
)
