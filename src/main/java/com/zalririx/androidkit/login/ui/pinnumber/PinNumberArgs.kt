package com.zalririx.androidkit.login.ui.pinnumber

import android.os.Bundle
import androidx.navigation.NavArgs

/** The PIN screen's argument: the phone number the code was sent to (MobileNumberDirections.toPinNumber). */
class PinNumberArgs(val phoneNumber: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinNumberArgs =
            PinNumberArgs(requireNotNull(bundle.getString("phoneNumber")) { "Required argument \"phoneNumber\" is missing" })
    }
}
