/*
 * Builds Gson TypeAdapterFactory instances that decode one JSON string or null into a value by
 * calling a mapper function. Each public method pairs a target class with a mapper object.
 * GenericFactory returns its single GenericAdapter only for that class and declines every other
 * type. GenericAdapter reads one token and hands the string to the mapper, which decides how
 * unknown or null input ends.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Gson adapter factories that map the strings sent by the backend to enum values.
 */
object EnumFactory {

  class GenericAdapter<T>(
      val block: (String?) -> T
  ) : TypeAdapter<T>() {

    override fun write(writer: JsonWriter?, value: T) {
      throw UnsupportedOperationException("Not yet implemented")
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): T {
      val stringValue =
          when (reader?.peek()) {
            // A JSON null is consumed and passed on as null, so the mapper decides:
            // JourneyCheckoutReasonMapper yields UNKNOWN, while TransactionStatusMapper throws.
            JsonToken.NULL -> {
              reader?.nextNull()
              null
            }
            JsonToken.STRING -> reader?.nextString()
            else -> throw JsonParseException("expected null or string")
          }

      return block(stringValue)
    }
  }

  private fun <T> createAdapter(block: (String?) -> T): TypeAdapter<T> = GenericAdapter(block)

  class GenericFactory<T>(
      val clazz: Class<in T>,
      val typeAdapter: TypeAdapter<T>
  ) : TypeAdapterFactory {
    override fun <R : Any?> create(gson: Gson?, type: TypeToken<R>?): TypeAdapter<R>? {
      return when {
        // The raw type must equal clazz exactly, so subclasses are not covered; returning null
        // lets Gson try its next factory. The cast is unchecked and relies on clazz describing T.
        type?.rawType == clazz -> typeAdapter as TypeAdapter<R>
        else -> null
      }
    }
  }

  private fun <T> createFactory(clazz: Class<in T>, block: (String?) -> T): TypeAdapterFactory =
      GenericFactory(clazz, createAdapter(block))

  @JvmStatic
  fun createJourneyCheckoutReasonFactory(): TypeAdapterFactory =
      createFactory(JourneyCheckoutReason::class.java, JourneyCheckoutReasonMapper)

  @JvmStatic
  fun createNonPTTransportTypeFactory(): TypeAdapterFactory =
      createFactory(NonPTTransportType::class.java, NonPTTransportTypeMapper)

  @JvmStatic
  fun createTransactionStatusFactory() : TypeAdapterFactory =
      createFactory(Transaction.Status::class.java, TransactionStatusMapper)
}
