package com.zalririx.sdk.api.domains.pass

/* The app names the kinds of pass meta in this package; they stand in their own packages. */
typealias ZonesPassMeta = com.zalririx.sdk.api.domains.pass.zone.ZonesPassMeta
typealias TariffPassMeta = com.zalririx.sdk.api.domains.pass.tariff.TariffPassMeta
typealias VvvCardPassMeta = com.zalririx.sdk.api.domains.pass.vvv.VvvCardPassMeta
typealias HalfFarePassMeta = com.zalririx.sdk.api.domains.pass.halffare.HalfFarePassMeta
typealias SwissPassMeta = com.zalririx.sdk.api.domains.pass.swisspass.SwissPassMeta

/* The same for the kinds of pass. */
typealias GenericPass = com.zalririx.sdk.api.domains.pass.generic.GenericPass
typealias ZonePass = com.zalririx.sdk.api.domains.pass.zone.ZonePass
typealias TariffPass = com.zalririx.sdk.api.domains.pass.tariff.TariffPass
typealias HalfFarePass = com.zalririx.sdk.api.domains.pass.halffare.HalfFarePass
typealias VvvCardPass = com.zalririx.sdk.api.domains.pass.vvv.VvvCardPass
typealias SwissPass = com.zalririx.sdk.api.domains.pass.swisspass.SwissPass
