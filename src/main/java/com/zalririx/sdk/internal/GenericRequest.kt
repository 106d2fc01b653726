/*
 * A customer-care request serialized under the name generic, adding a subject to the shared email,
 * comment and partner data; toString prints all four.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@SerialName("generic")
@Serializable
internal data class GenericRequest(
    val subject: String,
    override val email: String,
    override val comment: String,
    override val partnerData: Map<String, String>
) : CustomerCareRequestRest {
    override fun toString(): String =
        "Generic(subject=$subject, email=$email, comment=$comment, partnerData=$partnerData)"
}
