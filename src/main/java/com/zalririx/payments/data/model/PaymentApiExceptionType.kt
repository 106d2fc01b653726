/*
 * Lists the kinds of failure that payment API calls can be sorted into.
 */
package com.zalririx.payments.data.model

enum class PaymentApiExceptionType {
    AUTH_ERROR,
    ALREADY_EXIST,
    NOT_FOUND,
    PAYMENT_METHOD_REJECTED,
    PAYMENT_METHOD_NOT_FOUND,
    PAYMENT_PROFILE_DOES_NOT_EXIST,
    SERVER_ERROR,
    USER_HAS_ACTIVE_TRACKER,
    USED_BY_UNSETTLED_TRANSACTIONS
}
