/*
 * Converts the SDK's user details object into the app's UserDetails domain model. Each optional
 * SDK field stays null when absent, except language and client options, which fall back to an
 * empty string and an empty set. Legal document acceptances and the class level go through private
 * extension converters. The date of birth passes through the injected IsoCodeMapper before it is
 * wrapped.
 */
package sdk.user

import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.EmailAddress
import com.zalririx.common.domain.model.ISO8601Date
import com.zalririx.common.domain.model.Language
import com.zalririx.common.domain.model.LegalDocumentAcceptance
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.common.domain.model.PhoneNumber
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.common.domain.model.UserId
import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.UserDetails as SdkUserDetails
import iso.IsoCodeMapper

class UserDetailsMapper(private val isoMapper: IsoCodeMapper) {
    /**
     * Client option values are collected into a set, so repeated values collapse into one entry.
     */
    fun toUserDetails(sdkUserDetails: SdkUserDetails): UserDetails =
        UserDetails(
            id = UserId(sdkUserDetails.id()),
            language = Language(sdkUserDetails.language().orEmpty()),
            clientOptions = sdkUserDetails.clientOptions().orEmpty().map { it.value() }.toSet(),
            defaultClassLevel = sdkUserDetails.defaultClassLevel()?.let {
                it.toUserClassLevel()
            },
            firstName = sdkUserDetails.firstName(),
            lastName = sdkUserDetails.lastName(),
            originalCommunity = sdkUserDetails.originalCommunity()?.let { CommunityId(it) },
            dateOfBirth = sdkUserDetails.dateOfBirth()?.let {
                // A missing birth date skips both the ISO conversion and the ISO8601Date wrapping,
                // leaving dateOfBirth null.
                isoMapper.toIsoDate(it)
            }?.let { ISO8601Date(it) },
            phone = sdkUserDetails.phone()?.let { PhoneNumber(it) },
            notificationPhone = sdkUserDetails.notificationPhone()?.let { PhoneNumber(it) },
            email = sdkUserDetails.email()?.let { EmailAddress(it) },
            financeEmail = sdkUserDetails.financeEmail()?.let { EmailAddress(it) },
            acceptedGtcs = sdkUserDetails.acceptedGtcs()?.toDto(),
            acceptedPp = sdkUserDetails.acceptedPp()?.toDto(),
            referralCode = sdkUserDetails.referralCode()

        )

    /**
     * The SDK acceptance time becomes epoch milliseconds inside Timestamp, while version and md5
     * pass through unchanged.
     */
    private fun AcceptedGtcs.toDto(): LegalDocumentAcceptance =
        LegalDocumentAcceptance(
            type = LegalDocumentType.GTC,
            timestamp = Timestamp(this.acceptedAt().toEpochMilli()),
            version = this.version,
            md5 = this.md5
        )

    /**
     * This has the same shape as the GTC conversion, but it is tagged PP so the two acceptances
     * stay distinguishable in the domain model.
     */
    private fun AcceptedPp.toDto(): LegalDocumentAcceptance =
        LegalDocumentAcceptance(
            type = LegalDocumentType.PP,
            timestamp = Timestamp(this.acceptedAt().toEpochMilli()),
            version = this.version,
            md5 = this.md5
        )


    /**
     * Each SDK class level maps one to one onto the domain level of the same name.
     */
    private fun ClassLevel.toUserClassLevel(): UserClassLevel =
        when (this) {
            ClassLevel.FIRST -> UserClassLevel.FIRST
            ClassLevel.SECOND -> UserClassLevel.SECOND
        }

}
