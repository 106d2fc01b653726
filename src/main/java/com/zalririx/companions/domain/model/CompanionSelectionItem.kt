package com.zalririx.companions.domain.model

import com.zalririx.common.domain.model.CompanionId
import com.zalririx.common.domain.model.CompanionType

/** A saved companion chosen to travel with the user. */
data class CompanionSelectionItem(val id: CompanionId, val type: CompanionType)
