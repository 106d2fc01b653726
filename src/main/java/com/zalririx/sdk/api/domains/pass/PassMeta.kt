package com.zalririx.sdk.api.domains.pass

/**
 * What a tariff offers for one kind of pass; each kind is a subclass.
 */
abstract class PassMeta {
    abstract fun type(): PassType
}
