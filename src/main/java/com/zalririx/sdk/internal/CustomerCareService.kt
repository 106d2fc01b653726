/*
 * Declares the single suspend call that submits a public customer-care request. A failure comes
 * back as Left and the result as Right.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

/**
 * Sends customer-care requests to the backend (implemented by [CustomerCareRestAdapter]).
 */
internal interface CustomerCareService {
    /**
     * Callers branch on Left for an error response and on Right for the result.
     */
    suspend fun submitCustomerCareRequest(request: CustomerCareRequest): Either<ErrorResponseInternal, CustomerCareResult>
}
