/*
 * Models a billing account and its owner's payment methods as serializable data classes that
 * implement the public BillingAccount and OwnerInfo interfaces. Each interface getter returns its
 * matching constructor property, so callers read deserialized JSON through the API types. Name,
 * tags and payment methods need contextual or polymorphic serializers from the serialization
 * module.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import com.zalririx.sdk.api.domains.user.payment.OwnerInfo
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerializedName keys fix the JSON field names, so renaming a Kotlin property does not change
 * the wire format.
 */
@Serializable
internal data class BillingAccountRest(
    @SerializedName("ownerInfo") @SerialName("ownerInfo") val ownerInfo: OwnerInfoRest?,
    @SerializedName("insolvent") @SerialName("insolvent") val insolvent: Boolean,
    @SerializedName("name") @SerialName("name") @Contextual val name: BillingAccountName,
    @SerializedName("tags") @SerialName("tags") val tags: Set<@Contextual Tag> = emptySet()
) : BillingAccount {
    /**
     * Null when the account was deserialized without owner details, so callers must handle that
     * case.
     */
    override fun ownerInfo(): OwnerInfo? = ownerInfo

    override fun insolvent(): Boolean = insolvent

    override fun name(): BillingAccountName = name

    /**
     * Absent tags deserialize to an empty set under kotlinx serialization.
     */
    override fun tags(): Set<Tag> = tags
}

/** The account owner's side: the payment methods of the profile. */
@Serializable
internal data class OwnerInfoRest(
    @SerialName("paymentMethods") val paymentMethods: List<@Polymorphic PaymentMethod> = emptyList(),
) : OwnerInfo {
    /**
     * A missing paymentMethods key deserializes to an empty list; each element keeps its
     * polymorphic subtype.
     */
    override fun paymentMethods(): List<PaymentMethod> = paymentMethods
}
