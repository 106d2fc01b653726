/*
 * Serializes lists of PassMeta by handing every operation to a list serializer whose elements are
 * polymorphic PassMeta.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.PassMeta

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PassMetaListSerializer : KSerializer<List<PassMeta>> {
  /**
   * Because the elements are polymorphic, each concrete subclass must be registered in the
   * serializers module of the format in use.
   */
  val delegate = kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(PassMeta::class))
  override fun deserialize(decoder: Decoder): List<PassMeta> = delegate.deserialize(decoder)

  override val descriptor: SerialDescriptor
    get() = delegate.descriptor

  override fun serialize(encoder: Encoder, value: List<PassMeta>) = delegate.serialize(encoder, value)
}
