/*
 * Lets the view model take connectivity updates wherever a (Boolean) -> Unit is expected,
 * forwarding each value unchanged to onNetworkStateChanged.
 */
package com.zalririx.androidkit.settings.account

/** Bound reference to the view model's `onNetworkStateChanged`. */
internal class NetworkStateChangedRef(
    private val viewModel: AccountSettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) = onNetworkStateChanged2(p0)

    fun onNetworkStateChanged2(
        p0: Boolean
    ) {
        viewModel.onNetworkStateChanged(p0)
    }
}
