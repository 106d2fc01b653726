/*
 * PaymentException subtype that passes the given message straight to its superclass.
 */
package error

import exception.PaymentException

class ErrorMessageException(errorMessage: String) : PaymentException(errorMessage)
