package com.zalririx.sdk.api.domains.customerCare

/**
 * Whether customer care received the request, or the backend's error.
 */
sealed class CustomerCareResult {
    data object Success : CustomerCareResult()

    data class ApiError(val code: Int, val message: String) : CustomerCareResult()
}
