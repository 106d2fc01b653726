/*
 * Maps the three legal document types to and from their API names. toApiName is an exhaustive when
 * over the enum, and fromApiName matches strings exactly and throws IllegalArgumentException for
 * any other value.
 */
package legal.mapping

import com.zalririx.common.domain.model.LegalDocumentType

class LegalDocumentTypeMapper {

    fun toApiName(type: LegalDocumentType) = when (type) {
        LegalDocumentType.GTC -> "generalTermsAndConditions"
        LegalDocumentType.PP -> "privacyPolicy"
        LegalDocumentType.WRW -> "rightOfWithdrawalWaiver"
    }

    fun fromApiName(type: String) = when (type) {
        "generalTermsAndConditions" -> LegalDocumentType.GTC
        "privacyPolicy" -> LegalDocumentType.PP
        "rightOfWithdrawalWaiver" -> LegalDocumentType.WRW
        else -> throw IllegalArgumentException("Unable to map legal type: $type")
    }
}
