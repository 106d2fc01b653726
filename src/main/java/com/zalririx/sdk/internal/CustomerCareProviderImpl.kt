/*
 * Sends a customer care request through the REST adapter and turns its Either result into a
 * CustomerCareResult: a Right value is returned as is, and a Left error becomes an ApiError.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl

internal class CustomerCareProviderImpl(private val httpAdapter: CustomerCareService) : CustomerCareProvider {
    override suspend fun send(request: CustomerCareRequest): CustomerCareResult {
        // The injected service must be a CustomerCareRestAdapter at runtime, because the cast is
        // unconditional.
        val customerCareResponse = (httpAdapter as CustomerCareRestAdapter).submitCustomerCareRequest(request)

        return if (customerCareResponse is arrow.core.Either.Right) {
            customerCareResponse.value
        } else if (customerCareResponse is arrow.core.Either.Left) {
            // A Left must hold an ErrorResponseImpl, and its code and message are copied into
            // ApiError.
            val errorResponse = customerCareResponse.value as ErrorResponseImpl
            CustomerCareResult.ApiError(errorResponse.code, errorResponse.message)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
