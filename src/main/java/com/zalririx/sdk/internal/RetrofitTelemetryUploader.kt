/*
 * Uploads telemetry events in a single request through a Retrofit API, giving a left ErrorResponse
 * on failure and Unit on success.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.services.http.ErrorResponse
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.encodeToString
import retrofit2.Retrofit
import retrofit2.create

internal class RetrofitTelemetryUploader(
  retrofit: Retrofit,
) : TelemetryUploader {
  private val api = retrofit.create<MobileTelemetryApi>()

  override suspend fun uploadEvents(events: List<TelemetryEvent>): Either<ErrorResponse, Unit> =
    Either.catch {
      // Each event's data is encoded to a JSON string with the shared ApiSerializersModule json,
      // so the REST body carries it as text.
      val data = events.map {
        val data = ApiSerializersModule.json.encodeToString(it.data)
        TelemetryEventRest(
          type = it.type,
          createdAt = it.createdAt,
          data = data
        )
      }
      val response = api.postTelemetryEvents(TelemetryEventsRest(data))
      // Exceptions from encoding or from the call become ErrorResponseImpl, and a failed response
      // becomes its error response. The final map discards any success body.
      if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
    }.mapLeft { ErrorResponseImpl(it) }
      .flatten()
      .map { }
}
