/*
 * Role of a TimedStation, parcelled by its constant name.
 */
package com.zalririx.androidkit.sdk.domain.journey

import androidx.annotation.Keep

@Keep
enum class TimedStationType {
    PT_START,
    INTERMEDIATE,
    PT_END,
}
