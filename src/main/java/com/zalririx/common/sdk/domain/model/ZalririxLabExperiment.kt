package com.zalririx.common.sdk.domain.model

import com.zalririx.common.sdk.domain.model.application.AppDomain

/** The lab experiment the user joined: the client id and app domain the SDK runs under while it lasts. */
data class ZalririxLabExperiment(
    val id: String,
    val clientId: String?,
    val appDomainName: String?,
    val informationUrl: String?,
    val activation: Activation?,
) {
    val appDomain: AppDomain? get() = appDomainName?.let(::AppDomain)

    /** The code the experiment was activated with. */
    data class Activation(val code: String)

    companion object {
        fun fromRest(rest: ZalririxLabExperimentRest) = ZalririxLabExperiment(
            id = rest.id,
            clientId = rest.clientId,
            appDomainName = rest.appDomain,
            informationUrl = rest.informationUrl,
            activation = rest.activation?.let { Activation(it.code) },
        )
    }
}
