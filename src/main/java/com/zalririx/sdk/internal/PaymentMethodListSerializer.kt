/*
 * Encodes and decodes lists of PaymentMethod through one delegate list serializer with a
 * polymorphic element serializer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PaymentMethodListSerializer : KSerializer<List<PaymentMethod>> {
  /**
   * Polymorphic elements find their concrete subclass in the serializers module of the format in
   * use, so each subclass has to be registered there.
   */
  private val serializer = kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(PaymentMethod::class))

  override fun serialize(encoder: Encoder, value: List<PaymentMethod>) {
    serializer.serialize(encoder, value)
  }

  override val descriptor: SerialDescriptor
    get() = serializer.descriptor

  override fun deserialize(decoder: Decoder): List<PaymentMethod> {
    return serializer.deserialize(decoder)
  }
}
