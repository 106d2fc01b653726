/*
 * Decodes one legal flag from JSON; a missing key reads as false, so the declaration is not shown.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LegalConfigRest(
    @SerialName("showRevokeConsentDeclaration") val showRevokeConsentDeclaration: Boolean = false,
)
