package app.repository

import kotlinx.coroutines.flow.StateFlow

/** Whether the device is online; [app.network.NetworkStatusMonitor] feeds it from the system's network callbacks. */
interface NetworkStateRepository {
    val onlineFlow: StateFlow<Boolean>
}
