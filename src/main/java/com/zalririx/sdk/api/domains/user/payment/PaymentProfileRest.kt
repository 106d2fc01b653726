package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payment profile as it travels in JSON. The id, name, tags and billing account are read with
 * the serializers the API module registers for them.
 */
@Serializable
data class PaymentProfileRest(
    @SerialName("id") @Contextual private val id: PaymentProfileId,
    @SerialName("name") @Contextual private val name: PaymentProfileName,
    @SerialName("tags") private val tags: Set<@Contextual Tag> = emptySet(),
    @SerialName("billingAccount") @Contextual private val billingAccount: BillingAccount,
) : PaymentProfile {
    override fun id(): PaymentProfileId = id

    override fun name(): PaymentProfileName = name

    override fun tags(): Set<Tag> = tags

    override fun billingAccount(): BillingAccount = billingAccount
}
