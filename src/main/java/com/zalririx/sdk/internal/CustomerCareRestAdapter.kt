/*
 * Submits customer care requests through an authorized Retrofit client, mapping each request kind
 * to its REST body and the HTTP outcome to an Either.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Retrofit
import retrofit2.create

internal class CustomerCareRestAdapter(
  authorized: Retrofit
) : CustomerCareService {

  private val api: CustomerCareApi = authorized.create()

  /**
   * An exception thrown while mapping or calling becomes a left ErrorResponseImpl, and a failed
   * response becomes a left error response. Flatten merges the two layers, and map replaces any
   * successful body with CustomerCareResult.Success.
   */
  override suspend fun submitCustomerCareRequest(request: CustomerCareRequest) = Either.catch {
    val restRequest = toRestRequest(request)
    val response = api.createRequest(restRequest)
    if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
  }.mapLeft { ErrorResponseImpl(it) }
    .flatten()
    .map { CustomerCareResult.Success }

  /**
   * Generic sends no tracker, and JourneyRelated sends its journeyId as tracker. ForgottenCheckout
   * sends the journeyId plus stationIdsToKeep as intermediateStops and has no subject. Each email
   * is unwrapped to its string value.
   */
  private fun toRestRequest(request: CustomerCareRequest): CustomerCareRequestRest = when (request) {
    is CustomerCareRequest.Generic -> GenericRequest(
      subject = request.subject,
      email = request.email.value,
      comment = request.comment,
      partnerData = request.partnerData
    )

    is CustomerCareRequest.JourneyRelated -> JourneyRelatedCustomerRequestRest(
      tracker = request.journeyId,
      subject = request.subject,
      email = request.email.value,
      comment = request.comment,
      partnerData = request.partnerData
    )

    is CustomerCareRequest.ForgottenCheckout -> ForgottenCheckoutCustomerRequestRest(
      tracker = request.journeyId,
      intermediateStops = request.stationIdsToKeep,
      email = request.email.value,
      comment = request.comment,
      partnerData = request.partnerData
    )
  }
}
