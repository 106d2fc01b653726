package com.zalririx.sdk.internal

import java.util.UUID

/** Gives the client-side ids (for example a tracker's clientTrackerId). */
fun interface UuidSource {
    fun randomUuid(): UUID
}
