package exception

/** A payment failure with its message. */
open class PaymentException(message: String) : Exception(message)
