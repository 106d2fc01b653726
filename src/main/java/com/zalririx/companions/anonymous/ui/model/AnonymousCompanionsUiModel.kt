/*
 * Groups the anonymous companion row models into a single list model.
 */
package com.zalririx.companions.anonymous.ui.model

data class AnonymousCompanionsUiModel(val companions: List<AnonymousCompanionUiModel>)
