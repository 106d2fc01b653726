package app.invitefriends

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger
import repository.UserDetailsRepository

/** Invite friends: the user's own promo code (the referral code of the user's details) that friends enter for free rides. */
class InviteFriendsViewModel internal constructor(private val userDetails: UserDetailsRepository) : ViewModel() {

    /** The code, once loaded; null while loading or when the user has none. */
    val code = MutableLiveData<String?>()

    init {
        viewModelScope.launch {
            userDetails.getUserDetails()
                .onSuccess { code.value = it.referralCode }
                .onFailure { Logger.error(it, "Referral code not loaded") }
        }
    }
}
