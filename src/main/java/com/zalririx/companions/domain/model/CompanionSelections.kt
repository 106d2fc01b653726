package com.zalririx.companions.domain.model

/** The user's saved companions, split into those chosen for the next journey and the others. */
data class CompanionSelections(val selected: List<TravelCompanion>, val unselected: List<TravelCompanion>)
