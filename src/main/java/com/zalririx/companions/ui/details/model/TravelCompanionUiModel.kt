package com.zalririx.companions.ui.details.model

import com.zalririx.common.domain.model.CompanionType
import java.io.Serializable

/** A companion as the details screen shows it; [id] is null while it is not saved yet. */
data class TravelCompanionUiModel(
    val id: String?,
    val type: CompanionType,
    val name: String,
    val firstName: String = "",
    val lastName: String = "",
    val dateOfBirth: String? = null,
) : Serializable
