/*
 * Every call suspends and reports failure inside its Result rather than by throwing.
 */
package repository

import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.Page
import com.zalririx.common.domain.model.PagedContainer
import com.zalririx.common.domain.model.Transaction

/** The user's past journeys, their feedback and transactions, page by page (see app.journey.feedback.JourneyRepository). */
interface JourneyHistoryRepository {
    /**
     * Gives the session's journey as JourneyData, while the retrying variant below gives
     * JourneyFeedback.
     */
    suspend fun getFeedbackQuestion(sessionId: String): Result<JourneyData>

    suspend fun getFeedbackQuestionWithRetry(sessionId: String, retryIfError: Boolean): Result<JourneyFeedback>

    /**
     * One page per call, chosen by page and wrapped in a PagedContainer.
     */
    suspend fun getJourneyV3s(page: Page): Result<PagedContainer<JourneyData>>

    suspend fun getTransactions2(page: Page): Result<PagedContainer<Transaction>>

    /**
     * The answer is tied to both the session and the feedback question's id.
     */
    suspend fun sendJourneyFeedback(sessionId: String, feedbackId: String, answer: JourneyFeedback.Answer): Result<JourneyFeedback>
}
