package com.zalririx.common.model

import android.view.View
import androidx.annotation.ColorRes

/**
 * A section header's text, its spoken description, whether the section is required, its
 * background colour resource and its View visibility.
 */
data class SectionHeaderTextData(
    val text: String,
    val semantics: String = text,
    val isRequired: Boolean = false,
    @ColorRes val fieldBackgroundColor: Int? = null,
    val visibility: Int = View.VISIBLE,
)
