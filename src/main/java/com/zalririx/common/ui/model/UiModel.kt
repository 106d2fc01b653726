package com.zalririx.common.ui.model

/**
 * Marks a model that a view or a list item is bound from.
 */
interface UiModel
