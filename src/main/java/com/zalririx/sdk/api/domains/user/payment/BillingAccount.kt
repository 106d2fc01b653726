package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag

/**
 * The account a transaction is billed to.
 */
interface BillingAccount {
    fun ownerInfo(): OwnerInfo?
    fun insolvent(): Boolean
    fun name(): BillingAccountName
    fun tags(): Set<Tag>
}
