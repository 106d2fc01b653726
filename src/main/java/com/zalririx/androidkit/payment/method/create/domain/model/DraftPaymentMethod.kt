package com.zalririx.androidkit.payment.method.create.domain.model

/** A payment method to be added to the profile with these tags (a new profile when none has them). */
data class DraftPaymentMethod(val name: String, val tags: Set<String>)
