package com.zalririx.common.domain.model

/** A tariff of a community, with the kinds of pass it offers, in the SDK's order. */
data class Tariff(val id: TariffId, val name: String, val passMetas: List<PassMeta>)
