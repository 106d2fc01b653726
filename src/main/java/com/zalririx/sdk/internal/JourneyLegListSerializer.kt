package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import kotlinx.serialization.KSerializer

/**
 * Serializes journey leg lists by delegating to a list serializer built for JourneyLeg.
 */
internal object JourneyLegListSerializer : KSerializer<List<JourneyLeg>> by ListSerializerDelegate(Bk.j_2(JourneyLeg::class))
