/*
 * Models the JSON body of a customer-care request as a sealed hierarchy. The shared fields sit on
 * the interface, and each subtype adds its own fields and its own SerialName, which
 * kotlinx.serialization writes as the discriminator value.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of `POST v1/customerCare/requests`; the kind of request travels in the `type` field.
 */
@Serializable
internal sealed interface CustomerCareRequestRest {
    val email: String
    val comment: String
    /**
     * Encoded as a JSON object of string pairs; an empty map becomes an empty object.
     */
    val partnerData: Map<String, String>
}

/**
 * Discriminator value journeyRelated; adds the tracker and a subject to the shared fields.
 */
@Serializable
@SerialName("journeyRelated")
internal data class JourneyRelatedCustomerRequestRest(
    val tracker: String,
    val subject: String,
    override val email: String,
    override val comment: String,
    override val partnerData: Map<String, String>,
) : CustomerCareRequestRest

/**
 * intermediateStops is encoded as a JSON array of strings, in list order.
 */
@Serializable
@SerialName("forgottenCheckout")
internal data class ForgottenCheckoutCustomerRequestRest(
    val tracker: String,
    val intermediateStops: List<String>,
    override val email: String,
    override val comment: String,
    override val partnerData: Map<String, String>,
) : CustomerCareRequestRest
