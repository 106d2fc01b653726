/*
 * Applies a ViewVisibility to a view as its View constant.
 */
package com.zalririx.androidkit.extensions

import android.view.View
import com.zalririx.androidkit.common.domain.ViewVisibility

fun View.setVisibility(visibility: ViewVisibility) {
    this.visibility = visibility.value
}
