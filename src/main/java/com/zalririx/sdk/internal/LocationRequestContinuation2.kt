/*
 * Holds the suspended state of FusedPositionProvider.ensureLocationSettings: the receiver,
 * location request, callback, flag, result and resume label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.google.android.gms.location.LocationRequest
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LocationRequestContinuation2(
    owner: FusedPositionProvider,
    completion: ContinuationImpl,
) :
        ContinuationImpl(completion) {
    @JvmField val owner: FusedPositionProvider

    @JvmField var receiver: FusedPositionProvider? = null

    @JvmField var request: LocationRequest? = null

    @JvmField var callback: Function1<Boolean, Unit>? = null

    @JvmField var flag: Boolean = false

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    /**
     * Stores the result and sets the sign bit of label, then re-enters ensureLocationSettings with
     * null and false arguments and this continuation.
     */
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`.value
        this.label = this.label or Int.MIN_VALUE
        return owner.ensureLocationSettings(null, null, false, this)
    }

    init {
        this.owner = owner
    }
}
