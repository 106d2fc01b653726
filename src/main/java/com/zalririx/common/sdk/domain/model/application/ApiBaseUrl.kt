/*
 * Wraps the API's base URL as its own string type.
 */
package com.zalririx.common.sdk.domain.model.application

@JvmInline
value class ApiBaseUrl(val value: String)
