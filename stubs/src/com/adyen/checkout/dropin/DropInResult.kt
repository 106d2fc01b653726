// Adyen drop-in stand-in (billing service SDK, not served by the registry): how the drop-in ended.
package com.adyen.checkout.dropin

import android.app.Activity
import android.content.Intent

sealed class DropInResult {
    /** The shopper left the drop-in. */
    class CancelledByUser : DropInResult()

    class Error(val reason: String?) : DropInResult()

    /** The service finished the payment with this result. */
    class Finished(val result: String) : DropInResult() {
        override fun toString() = "Finished($result)"
    }

    companion object {
        internal const val EXTRA_RESULT = "dropInResult"
        internal const val EXTRA_ERROR = "dropInError"

        /** The drop-in screen's answer: Finished or Error as its service said, else cancelled by the shopper. */
        @JvmStatic
        fun of(resultCode: Int, data: Intent?): DropInResult = when {
            resultCode != Activity.RESULT_OK || data == null -> CancelledByUser()
            data.hasExtra(EXTRA_RESULT) -> Finished(data.getStringExtra(EXTRA_RESULT)!!)
            else -> Error(data.getStringExtra(EXTRA_ERROR))
        }
    }
}
