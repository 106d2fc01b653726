package com.zalririx.androidkit.login.ui.model

/**
 * Enum class that defines formats for the mobile number
 */
internal enum class NumberFormat {
    /**
     * E_164 is the ITU-T E.164 form: a plus sign followed by digits, without separators.
     */
    INTERNATIONAL,
    E_164
}
