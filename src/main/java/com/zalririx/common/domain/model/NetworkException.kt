package com.zalririx.common.domain.model

/**
 * Exception carrying a network error.
 *
 * @property errorType The [NetworkErrorType] this exception carries.
 */
class NetworkException(val errorType: NetworkErrorType) : Throwable(errorType.toString())
