/*
 * Gson serializer for PaymentMethodDraft whose whole output comes from passing the unchanged draft
 * to the serialization context; nothing is added, renamed or removed here.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PaymentMethodDraftAdapter : JsonSerializer<PaymentMethodDraft> {

    // serializes the draft by its runtime class
    override fun serialize(
        src: PaymentMethodDraft,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(src)
}
