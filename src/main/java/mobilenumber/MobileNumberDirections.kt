package mobilenumber

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalririx.androidkit.R

/** Where the phone number screen goes: the PIN entry for the number the code was sent to. */
object MobileNumberDirections {
    private data class ToPinNumber(val phoneNumber: String) : NavDirections {
        override val actionId: Int = R.id.toPinNumber
        override val arguments: Bundle get() = Bundle().apply { putString("phoneNumber", phoneNumber) }
    }

    fun toPinNumber(phoneNumber: String): NavDirections = ToPinNumber(phoneNumber)
}
