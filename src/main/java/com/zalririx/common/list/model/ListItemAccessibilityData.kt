package com.zalririx.common.list.model

/**
 * What accessibility services are told about one list row.
 */
data class ListItemAccessibilityData(
    val isClickable: Boolean,
    val className: String? = null,
    val contentDescription: String? = null,
    val isCheckable: Boolean = false,
    val isHeading: Boolean = false,
    val isChecked: Boolean = false,
)
