/*
 * Each declaration decodes one kind of pass meta and answers type() with the matching PassType.
 * The tariff, VVV card, half-fare and SwissPass kinds carry no data, so they are objects, and
 * decoding any of them yields that single instance. The zones form holds a list of Zone decoded
 * through a contextual serializer, which is empty when the list is absent.
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.pass.generic.GenericPassMeta
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePassMeta
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassMeta
import com.zalririx.sdk.api.domains.pass.tariff.TariffPassMeta
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPassMeta
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.api.domains.pass.zone.ZonesPassMeta
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* The kinds of pass a tariff offers, as `v2/tariffs` lists them in "passMetas", told apart by "type". */

@Serializable
@SerialName("zones")
internal class ZonesPassMetaRest(private val zones: List<@Contextual Zone> = emptyList()) : ZonesPassMeta() {
    override fun type() = PassType.ZONES
    override fun zones() = zones
}

@Serializable
@SerialName("tariff")
internal object TariffPassMetaRest : TariffPassMeta() {
    override fun type() = PassType.TARIFF
}

@Serializable
@SerialName("vvvCard")
internal object VvvCardPassMetaRest : VvvCardPassMeta() {
    override fun type() = PassType.VVV_CARD
}

@Serializable
@SerialName("halfFare")
internal object HalfFarePassMetaRest : HalfFarePassMeta() {
    override fun type() = PassType.HALF_FARE
}

@Serializable
@SerialName("swissPass")
internal object SwissPassMetaRest : SwissPassMeta() {
    override fun type() = PassType.SWISS_PASS
}

/**
 * The only form here with required fields: a missing id or displayName fails decoding, while the
 * three flags default to null.
 */
@Serializable
@SerialName("generic")
internal class GenericPassMetaRest(
    private val id: String,
    private val displayName: String,
    private val hasFirstClass: Boolean? = null,
    private val hasSecondClass: Boolean? = null,
    private val hasValidTo: Boolean? = null,
) : GenericPassMeta() {
    override fun type() = PassType.GENERIC
    override fun id() = id
    override fun displayName() = displayName
    /**
     * Null means the JSON gave no value, which is distinct from false.
     */
    override fun hasFirstClass() = hasFirstClass
    override fun hasSecondClass() = hasSecondClass
    override fun hasValidTo() = hasValidTo
}
