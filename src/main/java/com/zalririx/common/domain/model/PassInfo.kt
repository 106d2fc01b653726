package com.zalririx.common.domain.model

/**
 * A pass a traveller holds, as the ticket shows it.
 */
sealed interface PassInfo {
    data class VvvCardPassInfo(val passNumber: String) : PassInfo
}
