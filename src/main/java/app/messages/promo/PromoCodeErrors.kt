/*
 * Each promo code rejection reason is its own warning class with an OK action. The classes differ
 * from one another only in their message string resource.
 */
package app.messages.promo

import app.messages.NetworkErrorDisplay
import com.zalririx.common.resources.R

/**
 * Each class maps to its own message resource, so a new reason needs a new class and its string.
 */
class PromoCodeAgeRestrictionError : NetworkErrorDisplay(R.string.PromoCodeAgeRestrictionError)

class PromoCodeAlreadyUsedError : NetworkErrorDisplay(R.string.PromoCodeAlreadyUsedError)

class PromoCodeDoesNotExistError : NetworkErrorDisplay(R.string.PromoCodeErrorDoesNotExist)

class PromoCodeEntryLimitReachedError : NetworkErrorDisplay(R.string.PromoCodeEntryLimitReachedError)

class PromoCodeInvalidCommunityError : NetworkErrorDisplay(R.string.PromoCodeWrongCommunityError)

class PromoCodeOneOffOtherAccountError : NetworkErrorDisplay(R.string.PromoCodeOneOffOtherAccountError)

class PromoCodeOnlyOncePerAccountError : NetworkErrorDisplay(R.string.PromoCodeErrorOnlyOncePerAccount)

class PromoCodeRejectedError : NetworkErrorDisplay(R.string.PromoCodeErrorRejected)

class PromoCodeUseInWrongContextError : NetworkErrorDisplay(R.string.PromoCodeErrorInvalidInCurrentContext)
