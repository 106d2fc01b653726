package app.ui

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Resumes this continuation with the given [result] if the coroutine is still active.
 *
 * If the continuation is no longer active (e.g. already completed or cancelled), this call
 * is a no-op and a diagnostic line with the attempted [result] is logged instead of throwing.
 *
 * @param result the outcome to deliver to the awaiting coroutine
 */
fun <T> CancellableContinuation<T>.resumeIfActive(result: Result<T>) {
    // Resuming a continuation twice throws IllegalStateException, so an inactive continuation is
    // only logged.
    if (isActive) {
        resumeWith(result)
    } else {
        Logger.warn("Coroutine continuation not active for result: $result")
    }
}

/**
 * Runs the suspending [block] on [context] and captures any outcome as a [Result],
 * mirroring [runCatching] for suspending lambdas.
 *
 * Any [Throwable] is logged and returned as [Result.failure], except
 * [CancellationException], which is logged and rethrown so cancellation propagates.
 *
 * @param context the coroutine context to run [block] on
 * @param block the suspending computation to execute
 * @return [Result.success] with the block's return value, or [Result.failure] with the thrown exception
 */
suspend inline fun <R : Any> runCatchingCoroutine(
    context: CoroutineContext, crossinline block: suspend () -> R
): Result<R> {
    // withContext returns to the caller's context afterwards and can itself throw
    // CancellationException outside this try.
    return withContext(context) {
        try {
            // R : Any means a success value is never null.
            Result.success(block())
        } catch (e: CancellationException) {
            Logger.verbose(e, "runCatchingCoroutine cancellableException")
            throw e
        } catch (e: Throwable) {
            Logger.error(e, "runCatchingCoroutine exception")
            Result.failure(e)
        }
    }
}
