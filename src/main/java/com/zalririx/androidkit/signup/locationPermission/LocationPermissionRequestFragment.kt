/*
 * Shows the location request screen, and its button asks for fine and coarse location together
 * through the activity-result API. Only a granted fine location counts as a yes: the hosting
 * activity, which must implement Navigation, then moves on. Any other answer, coarse alone
 * included, leads to the denied screen.
 */
package com.zalririx.androidkit.signup.locationPermission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.zalririx.android.R as AppR
import com.zalririx.androidkit.R
import navigation.Navigation

/**
 * Asks for the location permission that tracking needs. Granted, the start goes on; refused, the
 * denied screen explains what that means.
 */
class LocationPermissionRequestFragment : LocationPermissionRequestFragmentBase() {

    /**
     * The launcher is registered as a field initializer, so registration happens before the
     * fragment is created, as registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        if (result[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            (requireActivity() as Navigation).navigateToNext()
        } else {
            findNavController().navigate(R.id.toLocationPermissionDenied)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_location_permission_request, container, false)
        view.findViewById<View>(AppR.id.allowLocationButton)!!.setOnClickListener {
            permissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            )
        }
        return view
    }
}
