/*
 * Each class decodes one kind of pass info and answers the PassInfo accessors from its own fields.
 * type() is fixed in each class to the matching PassType. Every class needs a tariffId and may
 * lack a classLevel, which is then null. The zone, VVV card and SwissPass forms each carry one
 * extra public field, which defaults to an empty list or to null. The generic form extends
 * GenericPassInfo instead of PassInfo directly.
 */
package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.pass.generic.GenericPassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* What a pass of each kind offers, as the backend sends it with a traveller, told apart by "type". */

@Serializable
@SerialName("zones")
internal class ZonePassInfoRest(
    private val tariffId: String,
    private val classLevel: ClassLevel? = null,
    val zoneIds: List<String> = emptyList(),
) : PassInfo() {
    override fun type() = PassType.ZONES
    override fun classLevel() = classLevel
    override fun tariffId() = tariffId
}

@Serializable
@SerialName("tariff")
internal class TariffPassInfoRest(private val tariffId: String, private val classLevel: ClassLevel? = null) : PassInfo() {
    override fun type() = PassType.TARIFF
    override fun classLevel() = classLevel
    override fun tariffId() = tariffId
}

@Serializable
@SerialName("vvvCard")
internal class VvvCardPassInfoRest(
    private val tariffId: String,
    private val classLevel: ClassLevel? = null,
    val number: String? = null,
) : PassInfo() {
    override fun type() = PassType.VVV_CARD
    override fun classLevel() = classLevel
    override fun tariffId() = tariffId
}

/**
 * Like TariffPassInfoRest, it carries nothing beyond tariffId and classLevel; only its type
 * differs.
 */
@Serializable
@SerialName("halfFare")
internal class HalfFarePassInfoRest(private val tariffId: String, private val classLevel: ClassLevel? = null) : PassInfo() {
    override fun type() = PassType.HALF_FARE
    override fun classLevel() = classLevel
    override fun tariffId() = tariffId
}

@Serializable
@SerialName("swissPass")
internal class SwissPassInfoRest(
    private val tariffId: String,
    private val classLevel: ClassLevel? = null,
    val ckmNumber: String? = null,
) : PassInfo() {
    override fun type() = PassType.SWISS_PASS
    override fun classLevel() = classLevel
    override fun tariffId() = tariffId
}

/**
 * displayName and metaId have no defaults, so JSON lacking either fails to decode.
 */
@Serializable
@SerialName("generic")
internal class GenericPassInfoRest(
    private val tariffId: String,
    private val classLevel: ClassLevel? = null,
    private val displayName: String,
    private val metaId: String,
) : GenericPassInfo() {
    override fun type() = PassType.GENERIC
    override fun classLevel() = classLevel
    override fun tariffId() = tariffId
    override fun displayName() = displayName
    override fun metaId() = metaId
}
