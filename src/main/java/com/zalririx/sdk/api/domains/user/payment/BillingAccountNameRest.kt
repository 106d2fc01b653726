package com.zalririx.sdk.api.domains.user.payment

import androidx.annotation.Keep

internal data class BillingAccountNameRest(@Keep val value: String) :
    BillingAccountName {
    override fun value(): String = value
}
