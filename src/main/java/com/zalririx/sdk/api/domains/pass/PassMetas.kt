package com.zalririx.sdk.api.domains.pass

/* The app names the kinds of pass meta in this package; they stand in their own packages. */
typealias ZonesPassMeta = com.zalririx.sdk.api.domains.pass.zone.ZonesPassMeta
typealias TariffPassMeta = com.zalririx.sdk.api.domains.pass.tariff.TariffPassMeta
typealias VvvCardPassMeta = com.zalririx.sdk.api.domains.pass.vvv.VvvCardPassMeta
typealias HalfFarePassMeta = com.zalririx.sdk.api.domains.pass.halffare.HalfFarePassMeta
typealias SwissPassMeta = com.zalririx.sdk.api.domains.pass.swisspass.SwissPassMeta
