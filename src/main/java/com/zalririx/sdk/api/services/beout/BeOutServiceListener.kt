package com.zalririx.sdk.api.services.beout

/** Hears every [BeOutTransition] of the [BeOutService] it is registered with. */
fun interface BeOutServiceListener {
    fun handleTransition(transition: BeOutTransition)
}
