package com.zalririx.companions.ui.list.model

import com.zalririx.common.domain.model.CompanionType

/** The add-companion menu: a new companion may be of one of [types]. */
data class MenuStyle(val types: Collection<CompanionType>)
