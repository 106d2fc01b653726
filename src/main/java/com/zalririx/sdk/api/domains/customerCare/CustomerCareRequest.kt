package com.zalririx.sdk.api.domains.customerCare

/**
 * A request to customer care: a general one, one about a journey, or a forgotten check-out that
 * keeps only the given stations.
 */
sealed class CustomerCareRequest {
    abstract val email: Email
    abstract val comment: String
    abstract val partnerData: Map<String, String>

    data class Email(val value: String)

    data class Generic(
        val subject: String,
        override val email: Email,
        override val comment: String,
        override val partnerData: Map<String, String> = emptyMap(),
    ) : CustomerCareRequest()

    data class JourneyRelated(
        val journeyId: String,
        val subject: String,
        override val email: Email,
        override val comment: String,
        override val partnerData: Map<String, String> = emptyMap(),
    ) : CustomerCareRequest()

    data class ForgottenCheckout(
        val journeyId: String,
        val stationIdsToKeep: List<String>,
        override val email: Email,
        override val comment: String,
        override val partnerData: Map<String, String> = emptyMap(),
    ) : CustomerCareRequest()
}
