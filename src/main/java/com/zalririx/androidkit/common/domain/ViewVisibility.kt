package com.zalririx.androidkit.common.domain

import android.view.View

/** A view's visibility; [value] is the View constant it stands for. */
enum class ViewVisibility(val value: Int) {
    VISIBLE(View.VISIBLE),
    INVISIBLE(View.INVISIBLE),
    GONE(View.GONE),
}
