/*
 * Coroutine exception handler that sends ErrorResult failures to LiveData and logs and rethrows
 * anything else.
 */
package app.errors2

import androidx.lifecycle.MutableLiveData
import app.coroutine.CoroutineElement
import kotlin.coroutines.CoroutineContext
import logging.Logger

open class ReportingExceptionHandler(
    private val report: MutableLiveData<in ErrorModel>,
) : CoroutineElement {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        when (exception) {
            is ErrorResult -> {
                // postValue may be called from any thread, and observers receive the value later
                // on the main thread.
                report.postValue(exception.error)
            }

            else -> {
                Logger.error(exception, "BaseExceptionHandler error")
                throw exception
            }
        }
    }
}
