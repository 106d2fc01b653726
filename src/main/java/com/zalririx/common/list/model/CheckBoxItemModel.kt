package com.zalririx.common.list.model

/**
 * A check box row: its text and what tells whether it is checked.
 */
data class CheckBoxItemModel(
    val text: String,
    val checked: (() -> Boolean)? = null,
)
