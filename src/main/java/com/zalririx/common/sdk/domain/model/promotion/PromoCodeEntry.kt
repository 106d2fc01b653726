package com.zalririx.common.sdk.domain.model.promotion

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.net.URL

import com.google.gson.annotations.SerializedName

/**
 * Promo Code Entry information.
 */
@Keep
data class PromoCodeEntry(
    @SerializedName("promoCode") val promoCode: String,
    @SerializedName("confirm") val confirm: Confirm?,
    @SerializedName("postSteps") val postSteps: Array<PostStep>?
) : Parcelable {

    /**
     * Encapsulates the types of confirm for the promo code entry (e.g. confirmHtml)
     */
    @Keep
    enum class ConfirmType {
        @SerializedName("confirmHtml")
        CONFIRM_HTML,

        /**
         * UNKNOWN has no annotated string; in this file only UnimplementedConfirm sets it.
         */
        UNKNOWN
    }

    /**
     * Base class for the different types of confirm step (e.g. confirmHtml, unimplemented)
     */
    @Keep
    sealed class Confirm(
        @SerializedName("type")
        val type: ConfirmType
    ) : Parcelable {
        /**
         * Each subclass parcels only its own fields; type is fixed by the subclass constructor and
         * is never written to a parcel.
         */
        abstract val token: String

        /**
         * Information for a confirm step of type "confirmHtml"
         */
        @Keep
        class ConfirmHtml(
            @SerializedName("token") override val token: String,
            @SerializedName("url") val url: URL,
            @SerializedName("confirmButton") val confirmButton: ConfirmButtonType?,
            @SerializedName("requiresAcceptingConditions") val requiresAcceptingConditions: Boolean
        ) : Confirm(type = ConfirmType.CONFIRM_HTML) {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The write order here must match the named-argument order in CREATOR, which Kotlin
             * evaluates from top to bottom.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                    writeString(token)
                    writeSerializable(url)
                    // A 0/1 flag comes before the name so that a null button survives the round
                    // trip. The name is read back with valueOf, so it must match an existing
                    // constant.
                    if (confirmButton == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        writeString(confirmButton.name)
                    }
                    // Stored as 1 or 0; reading treats any nonzero value as true.
                    writeInt(if (requiresAcceptingConditions) 1 else 0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ConfirmHtml> = object : Parcelable.Creator<ConfirmHtml> {
                    override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        ConfirmHtml(
                            token = readString(),
                            url = readSerializable() as URL,
                            confirmButton = if (readInt() == 0) {
                                null
                            } else {
                                ConfirmButtonType.valueOf(readString())
                            },
                            requiresAcceptingConditions = readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<ConfirmHtml?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Signals a promo code 'confirm' step that is not supported by this SDK version.
         */
        @Keep
        internal class UnimplementedConfirm(
            @SerializedName("token") override val token: String
        ) : Confirm(type = ConfirmType.UNKNOWN) {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Only the token is kept; the type always comes back as UNKNOWN.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(token)
            }

            companion object {
                @JvmField
                val CREATOR : Parcelable.Creator<UnimplementedConfirm> =
                    object : Parcelable.Creator<UnimplementedConfirm> {
                        override fun newArray(size: Int): Array<UnimplementedConfirm?> = arrayOfNulls(size)

                        override fun createFromParcel(parcel: Parcel): UnimplementedConfirm =
                            UnimplementedConfirm(token = parcel.readString())
                    }
            }
        }
    }

    /**
     * Button labels for the confirmation button
     */
    @Keep
    enum class ConfirmButtonType {
        // Positive Confirm Button Options
        @SerializedName("ok") OK,
        @SerializedName("accept") ACCEPT,
        @SerializedName("confirm") CONFIRM,
        @SerializedName("install") INSTALL,
        @SerializedName("join") JOIN,
        @SerializedName("continue") CONTINUE,
        @SerializedName("participate") PARTICIPATE,
        @SerializedName("activate") ACTIVATE,

        // Unknown Confirm Button Type
        UNKNOWN
    }

    /**
     * Encapsulates the types of PostSteps for the promo code entry (e.g. openBrowser)
     */
    @Keep
    enum class PostStepType {
        @SerializedName("openBrowser")
        OPEN_BROWSER,

        /**
         * UNKNOWN has no annotated string; in this file only UnimplementedPostStep sets it.
         */
        UNKNOWN
    }

    /**
     * Base class for the different types of post step (e.g. openBrowser, unimplemented)
     */
    @Keep
    sealed class PostStep(
        @SerializedName("type")
        val type: PostStepType
    ) : Parcelable {
        /**
         * Information for a post step of type "openBrowser".
         */
        @Keep
        data class PostStepBrowser(
            @SerializedName("url") val url: URL
        ) : PostStep(type = PostStepType.OPEN_BROWSER) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(url)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PostStepBrowser> = object : Parcelable.Creator<PostStepBrowser> {
                    override fun createFromParcel(parcel: Parcel): PostStepBrowser =
                        PostStepBrowser(parcel.readSerializable() as URL)

                    override fun newArray(size: Int): Array<PostStepBrowser?> =
                        arrayOfNulls(size)
                }
            }
        }

        /**
         * Signals a promo code 'post step' that is not supported by this SDK version.
         */
        @Keep
        internal class UnimplementedPostStep : PostStep(type = PostStepType.UNKNOWN) {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The 1 carries no data. createFromParcel reads it and discards it, so both sides must
             * change together.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UnimplementedPostStep> =
                    object : Parcelable.Creator<UnimplementedPostStep> {
                        override fun newArray(size: Int): Array<UnimplementedPostStep?> = arrayOfNulls(size)

                        override fun createFromParcel(parcel: Parcel): UnimplementedPostStep {
                            parcel.readInt()
                            return UnimplementedPostStep()
                        }
                    }
            }
        }
    }

    // Arrays are compared, hashed and printed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects both null and every other type in one check.
        if (PromoCodeEntry::class.java != other?.javaClass) return false

        other as PromoCodeEntry

        if (promoCode != other.promoCode) return false
        if (confirm != other.confirm) return false
        // A null array equals only null, while two empty arrays are equal.
        if (postSteps != null) {
            if (other.postSteps == null) return false
            if (!postSteps.contentEquals(other.postSteps)) return false
        } else if (other.postSteps != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = promoCode.hashCode()
        result = 31 * result + (confirm?.hashCode() ?: 0)
        // Content hashing agrees with contentEquals in equals; a null array contributes 0.
        result = 31 * result + (postSteps?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromoCodeEntry(promoCode='$promoCode', confirm=$confirm, postSteps=${postSteps?.contentToString()})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoCode)
        // writeParcelable records the concrete class, so readParcelable restores ConfirmHtml or
        // UnimplementedConfirm and turns a written null back into null.
        dest.writeParcelable(confirm, flags)
        // The layout is flag, then size, then each step. Null writes just 0, an empty array writes
        // 1, 0, and two steps write 1, 2, step, step.
        if (postSteps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(postSteps.size)
            for (step in postSteps) {
                dest.writeParcelable(step, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCodeEntry> = object : Parcelable.Creator<PromoCodeEntry> {
            override fun createFromParcel(parcel: Parcel): PromoCodeEntry {
                return with(parcel) {
                    PromoCodeEntry(
                        promoCode = readString(),
                        confirm = readParcelable(PromoCodeEntry::class.java.classLoader),
                        postSteps = if (readInt() == 0) {
                            null
                        } else {
                            // The size is read before the lambda runs, and the elements are then
                            // read in index order.
                            Array(readInt()) {
                                readParcelable<PostStep>(PromoCodeEntry::class.java.classLoader)
                            }
                        }
                    )
                }
            }

            override fun newArray(size: Int): Array<PromoCodeEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
