/*
 * Loads the user's travelled kilometres and then the language once, when the view model is
 * created, and publishes both together as one Result; the LiveData has no value until both calls
 * have returned.
 */
package com.zalririx.about.easteregg.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.callback.LanguageResolver
import app.data.callback.UserDataLoader
import kotlinx.coroutines.launch

/** The user's kilometres this year, in the user's language once both are loaded. */
class EasterEggViewModel(
    private val userDataLoader: UserDataLoader,
    private val languageResolver: LanguageResolver,
) : ViewModel() {
    data class UserStats(val travelledKmsThisYear: Double, val language: String)

    private val _stats = MutableLiveData<Result<UserStats>>()
    val stats: LiveData<Result<UserStats>> = _stats

    init {
        viewModelScope.launch {
            // mapCatching turns a failed language lookup, thrown by getOrThrow, into a failed
            // Result; a failed kilometre fetch skips the lookup entirely.
            _stats.value = userDataLoader.fetchUserData().mapCatching { kms ->
                UserStats(kms, languageResolver.resolveLanguage().getOrThrow().shortCode)
            }
        }
    }
}
