package com.zalririx.sdk.api.domains.pass.halffare

import com.zalririx.sdk.api.domains.pass.PassMeta

/** A tariff's half-fare pass. */
abstract class HalfFarePassMeta : PassMeta()
