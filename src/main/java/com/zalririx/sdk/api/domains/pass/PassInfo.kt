package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.user.ClassLevel

/**
 * What a pass of one kind offers before the user holds it: its type, class and tariff.
 */
abstract class PassInfo {
    abstract fun type(): PassType

    abstract fun classLevel(): ClassLevel?

    abstract fun tariffId(): String
}
