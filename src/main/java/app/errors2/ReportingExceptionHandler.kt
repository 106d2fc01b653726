package app.errors2

import androidx.lifecycle.H_2
import app.coroutine.CoroutineElement
import kotlin.coroutines.CoroutineContext

open class ReportingExceptionHandler(
    private val report: H_2,
) : CoroutineElement {
    override fun j0(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // ErrorResult failures are reported and swallowed; any other throwable is logged, then
        // rethrown out of this handler.
        when (exception) {
            is ErrorResult -> {
                report.n(exception.errorDisplayModel())
            }

            else -> {
                il.a_2.a.s(exception, "BaseExceptionHandler error")
                throw exception
            }
        }
    }
}
