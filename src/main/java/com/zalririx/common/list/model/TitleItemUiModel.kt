package com.zalririx.common.list.model

/**
 * The title above a list section.
 */
data class TitleItemUiModel(val title: String)
