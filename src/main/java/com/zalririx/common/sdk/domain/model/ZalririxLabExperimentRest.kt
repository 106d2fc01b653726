package com.zalririx.common.sdk.domain.model

import com.google.gson.annotations.SerializedName

/** A lab experiment as the backend sends it (`v2/ftqLabExperiment`, `v2/ftqLabExperiments/code:{code}`). */
data class ZalririxLabExperimentRest(
    @SerializedName("id") val id: String,
    @SerializedName("clientId") val clientId: String?,
    @SerializedName("appDomain") val appDomain: String?,
    @SerializedName("informationUrl") val informationUrl: String?,
    @SerializedName("activation") val activation: ActivationRest?,
) {
    data class ActivationRest(@SerializedName("code") val code: String)

    /** Where support requests go, by the back office's `type` (see SupportBackOfficeRestTypeAdapter). */
    sealed class SupportBackOfficeRest(val dispatchKey: String) {
        class ZendeskSupportBackOfficeRest(dispatchKey: String) : SupportBackOfficeRest(dispatchKey)
    }
}
