package com.zalririx.sdk.api.domains.pass.vvv

import com.zalririx.sdk.api.domains.pass.PassMeta

/** A tariff's VVV card. */
abstract class VvvCardPassMeta : PassMeta()
