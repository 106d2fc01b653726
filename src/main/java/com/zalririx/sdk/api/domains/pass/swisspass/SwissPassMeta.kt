package com.zalririx.sdk.api.domains.pass.swisspass

import com.zalririx.sdk.api.domains.pass.PassMeta

/** A tariff's SwissPass. */
abstract class SwissPassMeta : PassMeta()
