/*
 * Holds a feedback question with an optional yes/no answer and an optional follow-up text
 * question, plus answer types, readable from JSON by Gson through the SerializedName keys and
 * passable as Parcelables. Each class writes its fields to a Parcel in a fixed order, and its
 * CREATOR reads them back in that same order, so writeToParcel and createFromParcel must change
 * together. Nullable nested values are preceded by a 0 or 1 presence int. Outer classes call the
 * nested writer and creator directly, so the nested bytes sit inline with no type marker.
 */
package com.zalririx.androidkit.sdk.domain.journey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JourneyFeedback(
    @SerializedName("feedbackId")
    val feedbackId: String,
    @SerializedName("questionText")
    val question: String,
    @SerializedName("answer")
    val answer: Boolean?,
    @SerializedName("followUp")
    val followUp: FollowUp?,
) : Parcelable {

    /**
     * Both fields go through writeString, which accepts null, so a missing answer survives the
     * round trip as null without a separate presence flag. question is a non-null type, so the !!
     * on read holds for any parcel this class wrote.
     */
    @Keep
    data class FollowUp(
        @SerializedName("questionText")
        val question: String,
        @SerializedName("answer")
        val answer: String?,
    ) : Parcelable {

        /**
         * Carries the free-text reply to a follow-up question. The outer Answer writes it inline,
         * so its parcel layout is just the one string.
         */
        @Keep
        data class Answer(
            @SerializedName("answer")
            val answer: String,
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(answer)
            }

            companion object CREATOR : Parcelable.Creator<Answer> {
                override fun createFromParcel(parcel: Parcel): Answer {
                    return Answer(
                        answer = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Answer?> {
                    return arrayOfNulls(size)
                }
            }
        }
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(question)
            parcel.writeString(answer)
        }

        companion object CREATOR : Parcelable.Creator<FollowUp> {
            override fun createFromParcel(parcel: Parcel): FollowUp {
                return FollowUp(
                    question = parcel.readString()!!,
                    answer = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<FollowUp?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class Answer(
        @SerializedName("answer")
        val answer: Boolean,
        @SerializedName("followUp")
        val followUp: FollowUp.Answer?,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
            // non-zero value as true.
            parcel.writeInt((if (answer) 1 else 0))
            // A presence flag comes first. 0 means null and nothing more follows, while 1 means
            // the nested answer's string follows. For example, Answer(true, FollowUp.Answer("x"))
            // writes 1, 1, "x".
            if (followUp == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                followUp.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Answer> {
            override fun createFromParcel(parcel: Parcel): Answer {
                return Answer(
                    answer = parcel.readInt() != 0,
                    followUp = if (parcel.readInt() != 0) FollowUp.Answer.createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<Answer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feedbackId)
        parcel.writeString(question)
        // The nullable Boolean takes a presence flag and then the value, so null, false and true
        // become 0, (1, 0) and (1, 1).
        if (answer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (answer) 1 else 0)
        }
        if (followUp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            followUp.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<JourneyFeedback> {
        override fun createFromParcel(parcel: Parcel): JourneyFeedback {
            // The answer expression consumes the presence int and, only when it is non-zero, a
            // second int for the value. This keeps the followUp flag aligned with what
            // writeToParcel produced.
            return JourneyFeedback(
                feedbackId = parcel.readString()!!,
                question = parcel.readString()!!,
                answer = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                followUp = if (parcel.readInt() != 0) FollowUp.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<JourneyFeedback?> {
            return arrayOfNulls(size)
        }
    }
}
