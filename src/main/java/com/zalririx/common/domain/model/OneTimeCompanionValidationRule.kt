/*
 * Which rule checks one-time companions, as CompanionsConfiguration selects it.
 */
package com.zalririx.common.domain.model

enum class OneTimeCompanionValidationRule {
    DEFAULT,
    RKRP,
}
