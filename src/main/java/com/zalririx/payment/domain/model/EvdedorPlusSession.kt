package com.zalririx.payment.domain.model

/** An Evdedor+ checkout session opened by the backend. */
data class EvdedorPlusSession(val sessionId: String)
