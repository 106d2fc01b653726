package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys fix the JSON field names, so renaming a Kotlin property does not change
 * the wire format.
 */
internal data class BillingAccountRest(
    @SerializedName("ownerInfo") val ownerInfo: OwnerInfo?,
    @SerializedName("insolvent") val insolvent: Boolean,
    @SerializedName("name") val name: BillingAccountName,
    @SerializedName("tags") val tags: Set<Tag>
) : BillingAccount {
    override fun ownerInfo(): OwnerInfo? = ownerInfo

    override fun insolvent(): Boolean = insolvent

    override fun name(): BillingAccountName = name

    override fun tags(): Set<Tag> = tags
}
