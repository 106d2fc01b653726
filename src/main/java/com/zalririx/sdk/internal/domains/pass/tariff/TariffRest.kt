package com.zalririx.sdk.internal.domains.pass.tariff

import com.zalririx.sdk.api.domains.pass.PassMeta
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A tariff as `v2/tariffs` sends it: its id, name and the kinds of pass it offers. */
@Serializable
@SerialName("tariff")
internal class TariffRest(
    private val id: String,
    private val name: String,
    private val passMetas: List<@Polymorphic PassMeta> = emptyList(),
) : Tariff {
    override fun tariffId() = TariffId.create(id)
    override fun name() = name
    override fun passMetas() = passMetas
}
