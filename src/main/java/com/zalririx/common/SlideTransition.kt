package com.zalririx.common

import androidx.navigation.NavOptions

/** Navigation options that slide the next screen in from the side and the current one out. */
fun slideTransitionNavOptions(): NavOptions = NavOptions.Builder()
    .setEnterAnim(android.R.anim.slide_in_left)
    .setExitAnim(android.R.anim.slide_out_right)
    .setPopEnterAnim(android.R.anim.slide_in_left)
    .setPopExitAnim(android.R.anim.slide_out_right)
    .build()
