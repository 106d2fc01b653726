/*
 * Drives the journey summary screen. setJourneyData stores the journey and sets the price
 * visibility, and it fetches the feedback question from the repository when loading is allowed and
 * a price exists. Every fetched or updated feedback goes through publishFeedback, which keeps it
 * in lastFeedback and maps it into feedbackUiModel, so restoreFeedback can publish it again after
 * a failed submit. onFeedbackAnswered either sends a negative answer to a follow-up navigation
 * event or calls submitFeedback. submitFeedback needs both the stored journey id and the feedback
 * id from an earlier fetch. When the question fetch fails with a not-found error, the config
 * source is queried and its rating flag is emitted on appReviewRequestFlow.
 */
package com.zalririx.galnetor.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ChargeInfoMapper
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback
import com.zalririx.common.ui.model.Visibility
import app.errors2.toErrorModel
import app.errors.ErrorDisplayModel
import app.traveler.GalneTorConfigSource
import com.zalririx.common.domain.model.JourneyLeg
import app.messages.CommunityNotFoundError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger
import mapper.JourneyFeedbackUiModel
import galnetor.ui.mapper.JourneyFeedbackUiModelMapper
import repository.JourneyHistoryRepository

/**
 * Holds the state of the journey summary: price and feedback visibility, the journey feedback
 * and the navigation, error and app review events.
 */
class GalneTorViewModel(
    private val melveRaRepository: JourneyHistoryRepository,
    private val journeyFeedbackUiModelMapper: JourneyFeedbackUiModelMapper,
    private val getGalneTorConfig: GalneTorConfigSource,
) : ViewModel() {
    val priceVisibility = MutableLiveData<Visibility>()
    val feedbackUiModel = MutableLiveData<JourneyFeedbackUiModel>()
    val feedbackVisibility = MutableLiveData<Visibility>()
    val navigationEvents = SingleLiveEvent<GalneTorNavigation>()
    val errorEvent = MutableLiveData<ErrorDisplayModel>()

    /**
     * The default settings give no replay and no buffer, so a request emitted while nothing
     * collects the flow is dropped.
     */
    private val appReviewRequests = MutableSharedFlow<Boolean>()
    val appReviewRequestFlow: SharedFlow<Boolean> = appReviewRequests

    /**
     * Only publishFeedback sets this value. Its feedbackId is needed for submitting, and it is the
     * value that restoreFeedback publishes again.
     */
    private var lastFeedback: JourneyFeedback? = null
    private var journeyData: JourneyData? = null

    /**
     * Never call this method before [setJourneyData]
     */
    fun submitFeedback(isPositive: Boolean, followUpAnswerText: String? = null) {
        val journeyId = journeyData?.id?.value
        val feedbackId = lastFeedback?.feedbackId

        // Both ids must be present. If setJourneyData was not called, or no feedback was fetched,
        // the user gets a CommunityNotFoundError and no request is sent.
        if (journeyId == null || feedbackId == null) {
            errorEvent.value = CommunityNotFoundError()
        } else {
            viewModelScope.launch {
                // The follow-up answer is wrapped only when text was given; null text sends the
                // answer without a follow-up.
                val feedbackAnswer = JourneyFeedback.Answer(isPositive, followUpAnswerText?.let {
                    JourneyFeedback.FollowUp.Answer(it)
                })

                val updatedFeedbackResult =
                    melveRaRepository.sendJourneyFeedback(journeyId, feedbackId, feedbackAnswer)

                updatedFeedbackResult.onSuccess { feedback ->
                    Logger.info("User feedback updated")
                    publishFeedback(feedback)
                }.onFailure { throwable ->
                    Logger.error(throwable, "sendFeedback failure")
                    errorEvent.value = throwable.toErrorModel()
                    // lastFeedback is untouched by the failed request, so this puts the last
                    // stored feedback back into feedbackUiModel.
                    restoreFeedback()
                }
            }
        }
    }

    /**
     * Never call this method before [setJourneyData]
     */
    fun onFeedbackAnswered(isPositive: Boolean) {
        if (isPositive) {
            submitFeedback(isPositive)
        } else {
            // A negative answer goes to the follow-up screen only when the stored feedback carries
            // a follow-up. Otherwise it is submitted at once with no follow-up text.
            val followUp = lastFeedback?.followUp
            if (followUp != null) {
                navigationEvents.value = GalneTorNavigation.ShowFollowUp(followUp)
            } else {
                submitFeedback(isPositive)
            }
        }
    }

    fun openFeedbackFollowUp() {
        // Does nothing until setJourneyData has stored a journey.
        journeyData?.let { journeyData ->
            // The first public transport leg's line, else its kind of route.
            val route = journeyData.legs.filterIsInstance<JourneyLeg.JourneyPtLeg>().firstOrNull()?.route
            // An empty or missing description falls back to the route type's name. If there is no
            // public transport leg, the result is an empty string.
            val transportName =
                route?.routeDescription?.takeIf { it.isNotEmpty() } ?: route?.routeType?.name.orEmpty()
            val action = GalneTorNavigation.OpenFeedbackFollowUp(
                journeyData.id.value,
                transportName,
                journeyData.checkInTimestamp
            )
            navigationEvents.setValue(action)
        }
    }

    fun restoreFeedback() {
        lastFeedback?.let { feedback ->
            publishFeedback(feedback)
        }
    }

    private fun publishFeedback(journeyFeedback: JourneyFeedback) {
        lastFeedback = journeyFeedback
        feedbackUiModel.value = journeyFeedbackUiModelMapper.map(journeyFeedback)
    }

    /**
     * Sets the [JourneyData] for the specific Journey Summary.
     * Loads the journey feedback just after setting the value when the journey has a price.
     *
     * @param journey [JourneyData]
     * @param isJourneyDataProvided when true will try to load the feedback of the journey
     * @param retryNeeded passed on when loading the feedback
     */
    fun setJourneyData(
        journey: JourneyData,
        isJourneyDataProvided: Boolean,
        retryNeeded: Boolean = false
    ) {
        this.journeyData = journey
        // The price is shown unless the amount is zero. A null price gives null != 0, which is
        // true, so the price is still shown.
        priceVisibility.value = ChargeInfoMapper.toVisibility(journey.price?.amount != 0)
        val price = journey.price
        Logger.debug("Set JourneyData price: ${price?.amount}, isJourneyDataProvided: $isJourneyDataProvided")
        // A journey whose price amount is zero still loads feedback here; only a null price or a
        // false flag hides it.
        if (!isJourneyDataProvided || journey.price == null) {
            feedbackVisibility.value = Visibility.GONE
        } else {
            viewModelScope.launch {
                melveRaRepository.getFeedbackQuestionWithRetry(journey.id.value, retryNeeded)
                    .onSuccess { feedback ->
                        feedbackVisibility.setValue(Visibility.VISIBLE)
                        publishFeedback(feedback)
                    }.onFailure { throwable ->
                        feedbackVisibility.value = Visibility.GONE
                        // Only a not-found error leads to the app review check; any other failure
                        // just hides the feedback.
                        if (throwable.toErrorModel() is CommunityNotFoundError) {
                            Logger.warn("requestAppReviewIfNeeded, $throwable")
                            requestAppReviewIfNeeded(journey.id.value)
                        }
                    }
            }
        }
    }

    private suspend fun requestAppReviewIfNeeded(journeyId: String) {
        // requestRating is emitted as it is, so collectors also receive false. A config failure is
        // only logged.
        getGalneTorConfig.getGalneTorConfig(journeyId)
            .onSuccess {
                appReviewRequests.emit(it.requestRating)
            }
            .onFailure {
                Logger.error(it, "requestAppReviewIfNeeded failure")
            }
    }
}
