package com.zalririx.androidkit.travel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.repository.NetworkStateRepository
import repository.SdkTrackingRepository

/**
 * The travel screen's connection notice and its way to the app feed: while the device is offline during a journey
 * (a tracker open), the screen shows its no-internet dialog; once online again the dialog goes. The screen's menu
 * asks for the app feed through [onAppFeedListRequested], which the screen answers by opening it.
 */
class TravelModel(
    networkStateRepository: NetworkStateRepository,
    private val sdkTrackingRepository: SdkTrackingRepository,
) : ViewModel() {

    val isOnline: LiveData<Boolean> = networkStateRepository.onlineFlow.asLiveData()

    private val dialogVisible = MutableLiveData(false)

    private var onAppFeedListClick: (() -> Unit)? = null

    fun clearNoInternetError() {
        dialogVisible.value = false
    }

    fun notifyNoInternetIfTicketBooked() {
        dialogVisible.value = sdkTrackingRepository.isTracking()
    }

    fun observeDialogVisible(owner: LifecycleOwner, observer: (Boolean) -> Unit) {
        dialogVisible.observe(owner, observer)
    }

    fun setOnAppFeedListClick(listener: () -> Unit) {
        onAppFeedListClick = listener
    }

    fun onAppFeedListRequested() {
        onAppFeedListClick?.invoke()
    }
}
