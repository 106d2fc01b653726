/*
 * Serializes a list of journey legs, writing and reading each element polymorphically by its
 * concrete JourneyLeg subtype.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import kotlinx.serialization.KSerializer

internal object JourneyLegListSerializer : KSerializer<List<JourneyLeg>> by kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(JourneyLeg::class))
