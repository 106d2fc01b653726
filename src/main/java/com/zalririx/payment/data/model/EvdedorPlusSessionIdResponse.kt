package com.zalririx.payment.data.model

/** The backend's answer to an Evdedor+ session request. */
data class EvdedorPlusSessionIdResponse(val sessionId: String)
