/*
 * Models a promo code entry read from JSON through Gson field names and lets it travel through
 * Android Parcels. The entry holds the code, an optional confirmation and an optional array of
 * follow-up steps, and each kind of confirmation or step is a sealed subclass with its own
 * CREATOR. writeToParcel writes the fields in the same fixed order that CREATOR.createFromParcel
 * reads them back. Nested objects go through writeParcelable, so the reader can find the concrete
 * subclass's CREATOR with the class loader. Nullable parts are preceded by an int flag, 0 for null
 * and 1 for present, and equals and hashCode compare the step array by content.
 */
package com.zalririx.androidkit.common.domain.promotion

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.net.URL
import com.google.gson.annotations.SerializedName

@Keep
data class PromoCodeEntry(
    @field:SerializedName("promoCode")
    val promoCode: String,
    @field:SerializedName("confirm")
    val confirm: Confirm?,
    @field:SerializedName("postSteps")
    val postSteps: Array<PostStep>?
) : Parcelable {

    @Suppress("ArrayInDataClass")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCodeEntry> =
            object : Parcelable.Creator<PromoCodeEntry> {
                // Reads in the order writeToParcel wrote: the code, the confirm, then a flag, a
                // count and each step. For example, an entry with two steps is read as 1, 2, step,
                // step.
                override fun createFromParcel(parcel: Parcel) = PromoCodeEntry(
                    parcel.readString()!!,
                    parcel.readParcelable(PromoCodeEntry::class.java.classLoader),
                    if (parcel.readInt() == 0) null else Array(parcel.readInt()) {
                        parcel.readParcelable<PostStep>(PromoCodeEntry::class.java.classLoader)
                    } as Array<PostStep>
                )

                override fun newArray(size: Int) = arrayOfNulls<PromoCodeEntry>(size)
            }
    }

    @Keep
    sealed class Confirm(@field:SerializedName("type") val type: ConfirmType) : Parcelable {
        abstract val token: String

        @Keep
        class UnimplementedConfirm(
            @field:SerializedName("token")
            override val token: String
        ) : Confirm(ConfirmType.UNKNOWN) {
            override fun describeContents(): Int = 0

            /**
             * Only the token is written, because the type is fixed by this subclass's constructor
             * and does not need to be stored.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(token) }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UnimplementedConfirm> =
                    object : Parcelable.Creator<UnimplementedConfirm> {
                        override fun createFromParcel(parcel: Parcel) =
                            UnimplementedConfirm(parcel.readString()!!)

                        override fun newArray(size: Int) =
                            arrayOfNulls<UnimplementedConfirm>(size)
                    }
            }
        }

        @Keep
        class ConfirmHtml(
            @field:SerializedName("token")
            override val token: String,
            @field:SerializedName("url")
            val url: URL,
            @field:SerializedName("confirmButton")
            val confirmButton: ConfirmButtonType?,
            @field:SerializedName("requiresAcceptingConditions")
            val requiresAcceptingConditions: Boolean
        ) : Confirm(ConfirmType.CONFIRM_HTML) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(token)
                // The URL is stored as a Serializable, and createFromParcel casts it back to URL.
                dest.writeSerializable(url)
                // Writes flag 0 when there is no button. Otherwise it writes flag 1 followed by
                // the enum name, which createFromParcel turns back into the constant with valueOf.
                if (confirmButton == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeString(confirmButton.name)
                }
                // Stores the Boolean as an int. createFromParcel reads any nonzero value as true.
                dest.writeInt(if (requiresAcceptingConditions) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ConfirmHtml> =
                    object : Parcelable.Creator<ConfirmHtml> {
                        override fun createFromParcel(parcel: Parcel) = ConfirmHtml(
                            parcel.readString()!!,
                            parcel.readSerializable() as URL,
                            if (parcel.readInt() == 0) null
                            else ConfirmButtonType.valueOf(parcel.readString()!!),
                            parcel.readInt() != 0
                        )

                        override fun newArray(size: Int) = arrayOfNulls<ConfirmHtml>(size)
                    }
            }
        }
    }

    @Keep
    sealed class PostStep(@field:SerializedName("type") val type: PostStepType) : Parcelable {
        @Keep
        class UnimplementedPostStep : PostStep(PostStepType.UNKNOWN) {
            override fun describeContents(): Int = 0

            /**
             * Writes a placeholder int that createFromParcel reads and discards, so reading
             * consumes exactly what writing produced.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UnimplementedPostStep> =
                    object : Parcelable.Creator<UnimplementedPostStep> {
                        override fun createFromParcel(parcel: Parcel): UnimplementedPostStep {
                            parcel.readInt()
                            return UnimplementedPostStep()
                        }
                        override fun newArray(size: Int) = arrayOfNulls<UnimplementedPostStep>(size)
                    }
            }
        }

        @Keep
        data class PostStepBrowser(
            @field:SerializedName("url")
            val url: URL
        ) : PostStep(PostStepType.OPEN_BROWSER) {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(url)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PostStepBrowser> =
                    object : Parcelable.Creator<PostStepBrowser> {
                        override fun createFromParcel(parcel: Parcel) =
                            PostStepBrowser(parcel.readSerializable() as URL)

                        override fun newArray(size: Int) = arrayOfNulls<PostStepBrowser>(size)
                    }
            }
        }
    }

    @Keep
    enum class PostStepType {
        @SerializedName("openBrowser")
        OPEN_BROWSER,
        UNKNOWN
    }

    @Keep
    enum class ConfirmType {
        @SerializedName("confirmHtml")
        CONFIRM_HTML,
        UNKNOWN
    }

    @Keep
    enum class ConfirmButtonType {
        @SerializedName("ok")
        OK,
        @SerializedName("accept")
        ACCEPT,
        @SerializedName("confirm")
        CONFIRM,
        @SerializedName("install")
        INSTALL,
        @SerializedName("join")
        JOIN,
        @SerializedName("continue")
        CONTINUE,
        @SerializedName("participate")
        PARTICIPATE,
        @SerializedName("activate")
        ACTIVATE,
        UNKNOWN
    }

    /**
     * Generated data class equality would compare the array by reference, so postSteps is compared
     * with contentEquals instead. Two null arrays count as equal, while a null array and a
     * non-null array do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PromoCodeEntry
        if (promoCode != other.promoCode) return false
        if (confirm != other.confirm) return false
        if (postSteps != null) {
            if (other.postSteps == null) return false
            if (!postSteps.contentEquals(other.postSteps)) return false
        } else if (other.postSteps != null) return false
        return true
    }

    /**
     * Matches equals by hashing the array by content and using 0 for null parts, combining the
     * parts with a multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = promoCode.hashCode()
        result = 31 * result + (confirm?.hashCode() ?: 0)
        result = 31 * result + (postSteps?.contentHashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoCode)
        // writeParcelable records the concrete class name, so createFromParcel can rebuild either
        // Confirm subclass. A null confirm is written as null and read back as null.
        dest.writeParcelable(confirm, flags)
        when (postSteps) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(postSteps.size)
                // Each step is written with its class name, which lets the reader pick the
                // matching PostStep subclass's CREATOR.
                postSteps.forEach { dest.writeParcelable(it, flags) }
            }
        }
    }
}
