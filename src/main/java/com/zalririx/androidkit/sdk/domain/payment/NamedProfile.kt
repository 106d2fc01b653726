package com.zalririx.androidkit.sdk.domain.payment

/**
 * What a payment profile and its draft share: the name the user gave it and its tags.
 */
interface NamedProfile {
    val name: String
    val tags: Set<String>
}
