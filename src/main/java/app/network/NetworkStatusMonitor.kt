/*
 * Tracks whether the device has a cellular or Wi-Fi network and publishes the result as a Boolean
 * StateFlow. The system calls the callback methods, which update a set of live networks and derive
 * the flag from it.
 */
package app.network

import app.repository.NetworkStateRepository
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkStatusMonitor(context: Context) : ConnectivityManager.NetworkCallback(),
    NetworkStateRepository {

    /**
     * Starts as online. It turns false only after a tracked network is lost while no other
     * remains.
     */
    private val onlineState = MutableStateFlow(true)

    override val onlineFlow: StateFlow<Boolean> = onlineState.asStateFlow()

    /** The matching networks now up: losing one leaves the device online while another remains. */
    private val availableNetworks = mutableSetOf<Network>()

    init {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // A request with several transport types matches networks that have any one of them.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        cm.registerNetworkCallback(request, this)
    }

    override fun onAvailable(network: Network) {
        availableNetworks.add(network)
        onlineState.value = true
    }

    override fun onLost(network: Network) {
        availableNetworks.remove(network)
        // With Wi-Fi and cellular both up, losing Wi-Fi leaves one entry in the set, so the flag
        // stays true.
        onlineState.value = availableNetworks.isNotEmpty()
    }

    override fun onUnavailable() {
        onlineState.value = false
    }

}
