package errors

/** The base of the SDK's own exceptions: a message and, where there is one, its cause. */
open class BaseException(message: String, cause: Throwable? = null) : Exception(message, cause)
