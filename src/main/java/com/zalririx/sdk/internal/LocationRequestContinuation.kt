/*
 * Holds the suspended state of FusedPositionProvider.requestLocationUpdates2 between suspensions.
 * On resume it stores the result and calls that method again with itself as the continuation. The
 * suppression gives access to Kotlin's internal ContinuationImpl and Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.google.android.gms.location.LocationRequest
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LocationRequestContinuation(
    @JvmField val owner: FusedPositionProvider,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(old: Result<Any?>): Any? {
        this.result = old.value
        this.label = this.label or Int.MIN_VALUE
        return owner.requestLocationUpdates2(null as LocationRequest?, null, false, this)
    }
}
