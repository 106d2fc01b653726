/*
 * Gson model of a journey feedback question and its optional follow-up, plus the request bodies
 * used to answer them. The response classes compare, hash and print by all of their fields,
 * including the nested follow-up. The two Answer data classes carry only the answer values, in the
 * same JSON shape with "answer" and "followUp" keys.
 */
package com.zalririx.common.data.journey.model

import com.google.gson.annotations.SerializedName

class JourneyFeedbackResponse {
    /**
     * Gson sets this after construction; reading it before then, including through equals,
     * hashCode or toString, throws UninitializedPropertyAccessException.
     */
    @SerializedName("feedbackId")
    lateinit var feedbackId: String

    @SerializedName("questionText")
    lateinit var question: String

    @SerializedName("answer")
    var answer: Boolean? = null

    @SerializedName("followUp")
    var followUp: FollowUp? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JourneyFeedbackResponse) {
            return false
        }
        if (feedbackId != other.feedbackId) {
            return false
        }
        if (question != other.question) {
            return false
        }
        if (answer != other.answer) {
            return false
        }
        if (followUp != other.followUp) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31 and counts nulls as 0, so objects that are equal
        // under equals get the same hash.
        var result = feedbackId.hashCode()
        result = result * 31 + question.hashCode()
        result = result * 31 + (answer?.hashCode() ?: 0)
        result = result * 31 + (followUp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JourneyFeedbackResponse(feedbackId=$feedbackId, question=$question, answer=$answer, followUp=$followUp)"
    }

    /**
     * This is a request body; its private fields are still written, because Gson serializes fields
     * by reflection.
     */
    data class Answer(
            @SerializedName("answer")
            private val answer: Boolean,
            @SerializedName("followUp")
            private val followUp: FollowUp.Answer?
    )

    class FollowUp {
        @SerializedName("questionText")
        lateinit var question: String

        @SerializedName("answer")
        var answer: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FollowUp) {
                return false
            }
            if (question != other.question) {
                return false
            }
            if (answer != other.answer) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return question.hashCode() * 31 + (answer?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "FollowUp(question=$question, answer=$answer)"
        }

        data class Answer(
                @SerializedName("answer")
                private val answer: String
        )
    }
}
