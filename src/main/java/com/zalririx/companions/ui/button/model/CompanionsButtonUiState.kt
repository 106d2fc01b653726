/*
 * State of the companions button; optional flags default to false and the content description to
 * an empty string.
 */
package com.zalririx.companions.ui.button.model

data class CompanionsButtonUiState(
  val isAvailable: Boolean,
  val activeCompanionsCount: Int,
  val contentDescription: String = "",
  val isAnonymous: Boolean = false,
  val isEnabled: Boolean = false,
  val canSelectCompanions: Boolean = false,
)
