package com.zalririx.common.model

/**
 * An empty row that keeps [heightDp] of space between list sections.
 */
data class SpacingData(val heightDp: Int = 16)
