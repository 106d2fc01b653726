package logging

import io.sentry.Sentry

/**
 * Sends a caught error, with the given details, to the crash reporting service.
 */
class ErrorReporter {
    fun report(throwable: Throwable, details: Map<String, String>) {
        Sentry.captureException(throwable) { scope ->
            details.forEach { (key, value) -> scope.setExtra(key, value) }
        }
    }

    companion object {
        @JvmStatic
        fun report(throwable: Throwable) {
            Sentry.captureException(throwable)
        }
    }
}
