/*
 * Wraps an OIDC client id, as AppInfo carries it.
 */
package com.zalririx.common.sdk.domain.model.application

@JvmInline
value class ClientId(val value: String)
