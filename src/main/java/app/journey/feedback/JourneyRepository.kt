/*
 * Turns the SDK's callback-based history provider and the journey API client into suspend
 * functions that return Result values, so callers never handle SDK listeners directly. Journey and
 * transaction pages go from the common Page type into the SDK Page. A dispatcher's callbacks then
 * resume a suspended coroutine, and the page comes back as the common PagedContainer with mapped
 * items. Feedback questions and answers go through the API client instead, and their failures are
 * rewritten by the network error mapper. The SDK provider is read from the holder on every use, so
 * no state is kept between calls.
 */
package app.journey.feedback

import app.coroutine.DispatcherProvider
import app.errors.ConnectivityErrorDisplay
import app.errors.CredentialsErrorDisplay
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import app.zalririx.wrapper.ZalririxSdkHolder
import app.mapping.JourneyDataMapper
import app.mapping.JourneyFeedbackMapper
import app.mapping.TransactionMapper
import app.messages.ServerError2
import app.ui.resumeIfActive
import app.ui.runCatchingCoroutine
import com.zalririx.common.data.journey.model.JourneyFeedbackResponse
import com.zalririx.common.data.journey.remote.JourneyApiClient
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.HistoricalDataProvider
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import network.error.NetworkErrorMapper
import repository.JourneyHistoryRepository
import java.io.IOException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.zalririx.common.domain.model.Page as CommonPage
import com.zalririx.common.domain.model.PagedContainer as CommonPagedContainer

/**
 * Implements JourneyHistoryRepository, and every public method builds its Result on the IO
 * dispatcher supplied by the dispatcher provider.
 */
class JourneyRepository(
    private val sdkProxy: ZalririxSdkHolder,
    private val journeyApiClient: JourneyApiClient,
    private val journeyDataMapper: JourneyDataMapper,
    private val journeyFeedbackMapper: JourneyFeedbackMapper,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
    private val transactionMapper: TransactionMapper
) : JourneyHistoryRepository {

    /**
     * Fetches one journey by session id from the SDK and maps it to JourneyData. Each dispatcher
     * callback resumes the coroutine with either the mapped journey or a failure.
     */
    override suspend fun getFeedbackQuestion(sessionId: String): Result<JourneyData> =
        runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
            // The coroutine stays suspended until one of the six callbacks below resumes it.
            suspendCancellableCoroutine { cont ->
                this.sdkHistoricalDataProvider.getJourneyV3ById(sessionId, object : HistoricalDataProvider.GetJourneyV3ByIdDispatcher {
                    override fun onResult(journey: JourneyV3?) {
                        // A null journey is treated as a failure rather than an empty success, so
                        // the Result holds either a mapped journey or an exception.
                        if (journey != null) {
                            cont.resumeWith(Result.success(journeyDataMapper.toJourneyData(journey)))
                        } else {
                            cont.resumeWith(Result.failure(IllegalArgumentException("Empty journey result")))
                        }
                    }

                    // Auth and not-found outcomes both surface as IllegalArgumentException, so
                    // only the message tells them apart.
                    override fun onAuthError() {
                        timber.log.Timber.w("Failed to get Journey: AuthError")
                        cont.resumeWith(Result.failure(IllegalArgumentException("Auth error")))
                    }

                    override fun onNetworkError(e: IOException) {
                        timber.log.Timber.e(e, e.message ?: "Failed to get Journey")
                        cont.resumeWith(Result.failure(e))
                    }

                    override fun onNotFound() {
                        timber.log.Timber.w("Failed to get Journey: NotFound")
                        cont.resumeWith(Result.failure(IllegalArgumentException("Journey not found")))
                    }

                    // A server error becomes an IOException, the same exception type that the
                    // network-error callback above passes on.
                    override fun onServerError() {
                        timber.log.Timber.w("Failed to get Journey: ServerError")
                        cont.resumeWith(Result.failure(IOException("Server error")))
                    }

                    override fun onUnknownError(cause: Exception) {
                        timber.log.Timber.e(cause, cause.message ?: "Failed to get Journey")
                        cont.resumeWith(Result.failure(cause))
                    }
                })
            }
        }

    /**
     * Tries at most twice. The second attempt happens only when retryIfError is true and the first
     * attempt failed, and its result is returned whether it succeeds or not.
     */
    override suspend fun getFeedbackQuestionWithRetry(
        sessionId: String,
        retryIfError: Boolean
    ): Result<JourneyFeedback> {
        val result = loadFeedbackQuestion(sessionId)
        timber.log.Timber.d("Feedback Question 1st time result: $result, isRetryRequired: $retryIfError")
        if (retryIfError && result.isFailure) {
            // Example: the first load fails, the coroutine waits 5 seconds, then loads once more.
            // With retryIfError false, the first failure is returned at once with no wait.
            val waitTimeout = 5.toDuration(DurationUnit.SECONDS)
            delay(waitTimeout)
            val secondResult = loadFeedbackQuestion(sessionId)
            timber.log.Timber.d("Feedback Question 2nd time result: $secondResult")
            return secondResult
        }
        return result
    }

    /**
     * Converts the caller's page request to the SDK Page and loads journeys whose items are
     * already mapped to JourneyData. Only the next-page value is converted back to the common
     * type.
     */
    override suspend fun getJourneyV3s(page: CommonPage): Result<CommonPagedContainer<JourneyData>> =
        runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
            val pagedContainer = loadJourneyV3s(page.toDomain())
            CommonPagedContainer(
                nextPage = pagedContainer.nextPage?.toDomainPage(),
                items = pagedContainer.items
            )
        }

    /**
     * A null container from the SDK gives CommonPagedContainer(nextPage = null, items =
     * emptyList()) instead of a failure. Otherwise each transaction goes through the transaction
     * mapper.
     */
    override suspend fun getTransactions2(page: CommonPage) =
        runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
            val pagedContainer = loadTransactions(page.toDomain())
            CommonPagedContainer(
                nextPage = pagedContainer?.nextPage?.toDomainPage(),
                items = pagedContainer?.items.orEmpty().map { transactionMapper.map(it) }
            )
        }

    /**
     * Sends an answer for a feedback question and maps the server reply to JourneyFeedback. Any
     * failure is passed to the network error mapper, and when that mapper yields a failure,
     * getOrThrow rethrows inside recoverCatching, so the returned Result carries the mapper's
     * exception. Result.map rethrows whatever its transform throws, so an exception from the
     * feedback mapper escapes this call instead of becoming a failure.
     */
    override suspend fun sendJourneyFeedback(
        sessionId: String,
        feedbackId: String,
        answer: JourneyFeedback.Answer
    ): Result<JourneyFeedback> =
        runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
            journeyApiClient.sendJourneyFeedback(sessionId, feedbackId, answer.toRemoteAnswer())
        }.map { journeyFeedbackMapper.map(it) }
            .recoverCatching { getNetworkErrors.toResult<JourneyFeedback>(it, true).getOrThrow() }

    /**
     * Uses the same chain as sendJourneyFeedback: the API call, then the feedback mapper, then
     * error mapping. Both attempts of getFeedbackQuestionWithRetry run through it, passing the
     * session id as the argument.
     */
    private suspend fun loadFeedbackQuestion(transactionId: String) = runCatchingCoroutine(
        dispatcherProvider.ioDispatcher()
    ) { journeyApiClient.getFeedbackQuestion(transactionId) }
        .map(journeyFeedbackMapper::map)
        .recoverCatching { getNetworkErrors.toResult<JourneyFeedback>(it, true).getOrThrow() }

    // V3s pager response
    private suspend fun loadJourneyV3s(pageRequest: Page): PagedContainer<JourneyData> {
        // Failures here are wrapped in ErrorResult with one display type per callback, whereas
        // getFeedbackQuestion passes raw exceptions on. This dispatcher has no not-found callback.
        return suspendCancellableCoroutine { continuation: CancellableContinuation<PagedContainer<JourneyData>> ->
            sdkHistoricalDataProvider.getJourneyV3s(
                pageRequest,
                object : HistoricalDataProvider.GetJourneyV3sDispatcher {
                    // Items are mapped inside the SDK callback, while the next page passes through
                    // unchanged for getJourneyV3s to convert.
                    override fun onResult(journeysPager: PagedContainer<JourneyV3>) {
                        val page = journeysPager.nextPage
                        val items = journeysPager.items.map {
                            journeyDataMapper.toJourneyData(it)
                        }
                        val result = PagedContainer(
                            nextPage = page,
                            items = items
                        )
                        continuation.resumeIfActive(Result.success(result))
                    }

                    override fun onAuthError() {
                        timber.log.Timber.d("Failed to get Journeys: AuthError")
                        continuation.resumeWith(Result.failure(ErrorResult(CredentialsErrorDisplay())))
                    }
                    override fun onNetworkError(e: IOException) {
                        timber.log.Timber.d(e.message ?: "Failed to get Journeys")
                        continuation.resumeWith(Result.failure(ErrorResult(ConnectivityErrorDisplay())))
                    }
                    override fun onServerError() {
                        timber.log.Timber.d("Failed to get Journeys: ServerError")
                        continuation.resumeWith(Result.failure(ErrorResult(ServerError2())))
                    }
                    override fun onUnknownError(cause: Exception) {
                        timber.log.Timber.d(cause, cause.message ?: "Failed to get Journeys")
                        continuation.resumeWith(Result.failure(ErrorResult(GenericApiErrorDisplay())))
                    }
                }
            )
        }
    }

    // Transactions pager response
    private suspend fun loadTransactions(pageRequest: Page): PagedContainer<Transaction>?{
        // Maps failure callbacks the same way as loadJourneyV3s, but the SDK result is nullable
        // and is passed on as it is. Mapping to the common transaction type happens in
        // getTransactions2.
        val result = suspendCancellableCoroutine {
                continuation: CancellableContinuation<PagedContainer<Transaction>?> ->
            sdkHistoricalDataProvider.getTransactions(
                pageRequest,
                object : HistoricalDataProvider.GetTransactionsDispatcher {
                    override fun onResult(transactions: PagedContainer<Transaction>?) {
                        continuation.resumeIfActive(Result.success(transactions))
                    }
                    override fun onAuthError() {
                        timber.log.Timber.w("Failed to get Journeys: AuthError")
                        continuation.resumeWith(Result.failure(ErrorResult(CredentialsErrorDisplay())))
                    }
                    override fun onNetworkError(e: IOException) {
                        timber.log.Timber.e(e, e.message ?: "Failed to get Journeys")
                        continuation.resumeWith(Result.failure(ErrorResult(ConnectivityErrorDisplay())))
                    }
                    override fun onServerError() {
                        timber.log.Timber.w("Failed to get Journeys: ServerError")
                        continuation.resumeWith(Result.failure(ErrorResult(ServerError2())))
                    }
                    override fun onUnknownError(cause: Exception) {
                        timber.log.Timber.e(cause, cause.message ?: "Failed to get Journeys")
                        continuation.resumeWith(Result.failure(ErrorResult(GenericApiErrorDisplay())))
                    }
                }
            )
        }
        return result
    }

    /**
     * Copies the answer and builds a remote follow-up only when one is present, so a null
     * follow-up stays null in the request.
     */
    private fun JourneyFeedback.Answer.toRemoteAnswer() = JourneyFeedbackResponse.Answer(
        answer = answer,
        followUp = followUp?.let { JourneyFeedbackResponse.FollowUp.Answer(it.answer) }
    )

    /**
     * This conversion and the one below copy the same two values, items() and after(), so a
     * request and its next page convert between the two Page types without change.
     */
    private fun CommonPage.toDomain() = Page.create(
        items(), after()
    )
    private fun Page.toDomainPage() =
        CommonPage(
            items(), after()
        )

    /**
     * Defined as a getter rather than a stored field, so historyProvider is read from the holder
     * on each access. If the holder's provider is replaced, the next call uses the new one.
     */
    private val sdkHistoricalDataProvider: HistoricalDataProvider
        get() = sdkProxy
            .historyProvider
}
