/*
 * Converts the app's UserDetailsUpdate into the SDK's update object, reversing the conversions
 * done when reading user details. Absent legal acceptances and class levels stay null. Acceptance
 * timestamps go from epoch milliseconds back to the SDK Instant, and the date of birth is passed
 * as its raw value.
 */
package sdk.user

import com.zalririx.common.domain.model.LegalDocumentAcceptance
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.domain.model.UserDetailsUpdate
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.UserDetails as SdkUserDetails

class UserDetailsUpdateMapper {
    /**
     * The arguments are positional, so they must follow the SDK Update constructor order.
     */
    fun toSdkUpdate(userDetailsUpdate: UserDetailsUpdate): SdkUserDetails.Update =
        SdkUserDetails.Update(
            userDetailsUpdate.firstName,
            userDetailsUpdate.lastName,
            userDetailsUpdate.phone,
            userDetailsUpdate.notificationPhone,
            userDetailsUpdate.language,
            userDetailsUpdate.email,
            userDetailsUpdate.acceptedGtcs?.toAcceptedGtcs(),
            userDetailsUpdate.acceptedPp?.toAcceptedPp(),
            userDetailsUpdate.financeEmail,
            userDetailsUpdate.defaultClassLevel?.toClassLevel(),
            userDetailsUpdate.dateOfBirth?.value
        )

    /**
     * Rebuilds the SDK's GTC acceptance from the stored epoch milliseconds, version and md5.
     */
    private fun LegalDocumentAcceptance.toAcceptedGtcs(): AcceptedGtcs =
        AcceptedGtcs.create(
            Instant.ofEpochMilli(this.timestamp.value),
            this.version,
            this.md5
        )

    private fun LegalDocumentAcceptance.toAcceptedPp(): AcceptedPp =
        AcceptedPp.create(
            Instant.ofEpochMilli(this.timestamp.value),
            this.version,
            this.md5
        )

    /**
     * Each domain class level maps one to one onto the SDK level of the same name.
     */
    private fun UserClassLevel.toClassLevel(): ClassLevel =
        when (this) {
            UserClassLevel.FIRST -> ClassLevel.FIRST
            UserClassLevel.SECOND -> ClassLevel.SECOND
        }
}
