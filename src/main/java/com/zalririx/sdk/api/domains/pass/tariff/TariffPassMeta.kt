package com.zalririx.sdk.api.domains.pass.tariff

import com.zalririx.sdk.api.domains.pass.PassMeta

/** A tariff's own pass. */
abstract class TariffPassMeta : PassMeta()
