/*
 * Whether the app shows the declaration for revoking consent.
 */
package com.zalririx.common.domain.model

data class LegalConfig(
    val showRevokeConsentDeclaration: Boolean,
)
