package com.zalririx.sdk.internal.utils

import errors.BaseException

/**
 * Exception thrown any time an object with a type unknown to the current application appears, but it shouldn't
 */
open class UnknownTypeException(message: String, cause: Throwable? = null):
    BaseException(message, cause)
