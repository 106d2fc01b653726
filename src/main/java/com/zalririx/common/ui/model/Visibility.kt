package com.zalririx.common.ui.model

import android.view.View

/**
 * Whether a bound view shows; [visibility] is the View constant it stands for.
 */
enum class Visibility(val visibility: Int) {
    VISIBLE(View.VISIBLE),
    GONE(View.GONE),
    ;

    fun toIntFlag(): Int = visibility
}
