/*
 * Describes, per field, what a community requires from its profile data, along with whether to
 * show class level and an optional campaign amount. Values arrive from the SDK model through
 * fromSdk or from JSON through Gson, and travel between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel must stay exact mirrors: enums go out as their names,
 * the Boolean as an int, and the nullable amount behind a presence flag. Any added or reordered
 * field therefore needs the same change in both.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.CommunityConfig as SdkCommunityConfig
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members through code shrinking, so Gson reflection and the Parcelable
 * framework can still find them.
 */
@Keep
data class CommunityConfig(
    @SerializedName("firstName")
    val firstName: ConfigRequirement,
    @SerializedName("lastName")
    val lastName: ConfigRequirement,
    @SerializedName("dateOfBirth")
    val dateOfBirth: ConfigRequirement,
    @SerializedName("financeEmail")
    val financeEmail: ConfigRequirement,
    @SerializedName("dailyReceipt")
    val dailyReceipt: DailyReceiptConfigRequirement,
    @SerializedName("fareType")
    val fareType: FareTypeConfigRequirement,
    @SerializedName("classLevel")
    val classLevel: ClassLevelConfigRequirement,
    @SerializedName("showClassLevel")
    val showClassLevel: Boolean,
    @SerializedName("mgmCampaignAmount")
    val mgmCampaignAmount: MgmCampaignAmount?
    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityConfig> {
            override fun createFromParcel(parcel: Parcel): CommunityConfig {
                // Reads in the same order writeToParcel wrote. valueOf throws
                // IllegalArgumentException for an unknown enum name, and any nonzero int, not only
                // 1, reads as true.
                return CommunityConfig(
                    parcel.readString()!!.let(ConfigRequirement::valueOf),
                    parcel.readString()!!.let(ConfigRequirement::valueOf),
                    parcel.readString()!!.let(ConfigRequirement::valueOf),
                    parcel.readString()!!.let(ConfigRequirement::valueOf),
                    parcel.readString()!!.let(DailyReceiptConfigRequirement::valueOf),
                    parcel.readString()!!.let(FareTypeConfigRequirement::valueOf),
                    parcel.readString()!!.let(ClassLevelConfigRequirement::valueOf),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else MgmCampaignAmount.CREATOR.createFromParcel(parcel)
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<CommunityConfig>(size)
        }

        /**
         * Argument order must match the constructor. A null SDK campaign amount stays null;
         * otherwise it is converted with MgmCampaignAmount.fromSdk.
         */
        fun fromSdk(sdkCommunityConfig: SdkCommunityConfig): CommunityConfig {
            return CommunityConfig(
                sdkCommunityConfig.firstName(),
                sdkCommunityConfig.lastName(),
                sdkCommunityConfig.dateOfBirth(),
                sdkCommunityConfig.financeEmail(),
                sdkCommunityConfig.dailyReceipt(),
                sdkCommunityConfig.fareType(),
                sdkCommunityConfig.classLevel(),
                sdkCommunityConfig.showClassLevel(),
                sdkCommunityConfig.mgmCampaignAmount()?.let(MgmCampaignAmount.Companion::fromSdk),
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Each enum is written as its name so the reader can rebuild it with valueOf.
            writeString(this@CommunityConfig.firstName.name)
            writeString(this@CommunityConfig.lastName.name)
            writeString(this@CommunityConfig.dateOfBirth.name)
            writeString(this@CommunityConfig.financeEmail.name)
            writeString(this@CommunityConfig.dailyReceipt.name)
            writeString(this@CommunityConfig.fareType.name)
            writeString(this@CommunityConfig.classLevel.name)
            writeInt(if (showClassLevel) 1 else 0)
            // Writes 0 for a missing amount, or 1 followed by the amount's own fields, which the
            // reader parses only after seeing a nonzero flag.
            if (mgmCampaignAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                mgmCampaignAmount.writeToParcel(out, flags)
            }
        }
    }
}
