/*
 * Gives each backend error a warning whose only variable is its string resource; the OK action and
 * warning styling come from the shared base class. Several errors share the generic API message.
 */
package app.messages

import actions.Action2
import actions.OkAction
import app.errors.WarningDisplayBase
import com.zalririx.common.resources.R

/** A warning with an OK action for one backend error; [NetworkErrorMapper] picks the class by the error code. */
abstract class NetworkErrorDisplay(private val message: Int) : WarningDisplayBase() {
    /**
     * Each warning instance has one OK action, returned on every call.
     */
    private val ok = OkAction()

    override fun getMessageResId(): Int = message

    override fun getAction(): Action2 = ok
}

/**
 * Community, entity, path and server errors all show the generic API message.
 */
class CommunityNotFoundError : NetworkErrorDisplay(R.string.GenericAPIError)

class EntityDoesNotExistError : NetworkErrorDisplay(R.string.GenericAPIError)

class InvalidPhoneNumberError : NetworkErrorDisplay(R.string.PhoneNumberInvalid)

class OtpRiskScoreTooHighError : NetworkErrorDisplay(R.string.OTPRequestHighRiskScoreError)

class PathDoesNotExistError : NetworkErrorDisplay(R.string.GenericAPIError)

class ServerError2 : NetworkErrorDisplay(R.string.GenericAPIError)

class TooManyOtpsRequestedError : NetworkErrorDisplay(R.string.TooManyOTPRequestsError)

class UserNotFoundError : NetworkErrorDisplay(R.string.PromoCodeErrorUserNotFound)
