package app.errors2

import app.errors.ErrorDisplayModel

/**
 * A failure that carries the message to show the user.
 */
class ErrorResult(val error: ErrorDisplayModel) : Exception() {
    val errorDisplayModel: ErrorDisplayModel
        get() = error
}
