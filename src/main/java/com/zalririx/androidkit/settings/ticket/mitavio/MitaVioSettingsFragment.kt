/*
 * Shows the notification settings screen bound to its view model and turns the view model's
 * permission-alert event into a dialog the user must answer. Choosing to go to settings opens the
 * system notification screen for this app with a request code. The view model is then told about
 * each outcome: the settings result, a missing settings screen, a cancel, and every resume of this
 * fragment.
 */
package com.zalririx.androidkit.settings.ticket.mitavio

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zalririx.androidkit.R
import com.zalririx.androidkit.databinding.MitaVioSettingsBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class MitaVioSettingsFragment : DaggerFragment() {

    /**
     * Filled by Dagger injection, which must happen before viewModel is first read in
     * onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory and scoped to this fragment.
     */
    private val viewModel by viewModels<MitaVioSettingsViewModel> { viewModelFactory }

    private lateinit var binding: MitaVioSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MitaVioSettingsBinding
            .inflate(inflater, container, false)
            .apply {
                // The view lifecycle owner lets LiveData bound in the layout update the views and
                // stop with them.
                lifecycleOwner = viewLifecycleOwner
                // Qualified because inside apply the bare name would resolve to the binding's own
                // viewModel property.
                viewModel = this@MitaVioSettingsFragment.viewModel
            }

        val permissionState = viewModel.permissionsAlertEvent
        // The emitted value is ignored; every emission shows a new dialog, and the observer is
        // dropped with the view.
        permissionState.observe(viewLifecycleOwner) {
            showPermissionDialog()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user comes back from system settings.
        viewModel.onViewResumed()
    }

    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        builder
            .setMessage(R.string.MitaVioSettingsNotificationsPermissionsAlertMessage)
            .setTitle(R.string.MitaVioSettingsNotificationsPermissionsAlertTitle)
            .setCancelable(false)
            .setPositiveButton(R.string.NoPermissionGoToSettings) { _, _ -> openAppNotificationSettings() }
            .setNegativeButton(R.string.GenericCancel) { dialog, _ ->
                viewModel.onPermissionsAlertCancelled()
                dialog.dismiss()
            }
        builder.create().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this fragment's own request code is handled; resultCode and data are not read.
        if (requestCode == NOTIFICATIONS_PERMISSION_ACTIVITY_RESULT) {
            viewModel.onNotificationSettingsResult()
        }
    }

    private fun openAppNotificationSettings() {
        val intent = Intent()
        // From O on, the per-app notification screen is used. API 24 and 25 fall through to
        // the app details screen with app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context?.packageName, null)
            intent.putExtra("app_package", context?.packageName)
            // context is nullable here, so a detached fragment puts null values into these extras.
            intent.putExtra("app_uid", context?.applicationInfo?.uid)
        }

        try {
            startActivityForResult(intent, NOTIFICATIONS_PERMISSION_ACTIVITY_RESULT)
        } catch (exception: ActivityNotFoundException) {
            // Application Notification Settings are not available in this OS.
            // Avoid a crash in such situations.
            viewModel.onNotificationSettingsNotFound()
        }
    }

    companion object {
        /**
         * The same code is passed to startActivityForResult and checked in onActivityResult.
         */
        private const val NOTIFICATIONS_PERMISSION_ACTIVITY_RESULT: Int = 1993
    }
}
