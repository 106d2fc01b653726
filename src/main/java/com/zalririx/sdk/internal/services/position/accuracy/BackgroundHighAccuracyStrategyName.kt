/*
 * Names the background high-accuracy strategies. The default is DISABLED only when the brand
 * string exactly equals HUAWEI, and REPEATING otherwise.
 */
package com.zalririx.sdk.internal.services.position.accuracy

import android.os.Build

enum class BackgroundHighAccuracyStrategyName {
    LIMITED,
    DISABLED,
    REPEATING;

    companion object {
        val default =
            if (Build.BRAND == "HUAWEI") {
                DISABLED
            } else {
                REPEATING
            }
    }
}
