package com.zalririx.sdk.api.domains.pass.zone

import com.zalririx.sdk.api.domains.pass.PassMeta

/** A tariff's zone pass, and the zones it can cover. */
abstract class ZonesPassMeta : PassMeta() {
    abstract fun zones(): List<Zone>
}
