/*
 * Shows the smart-stop settings screen through data binding to SmartStopSettingsViewModel and
 * passes user actions and lifecycle events back to it. A tap on the settings group goes to the
 * view model, which may emit showNotificationsPermissionDialog. The fragment then shows a dialog
 * that cannot be cancelled and that either opens this app's system notification settings or
 * reports the cancellation. Coming back from those settings (matched by request code) and every
 * onResume ask the view model to refresh, and a failed launch is reported too.
 */
package com.zalririx.mitavio.ui

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.viewModels
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R
import databinding.SmartStopSettingsBinding
import settings.SmartStopSettingsViewModel
import app.ui.setFocusHighlight

class MitaVioSettingsFragment : BaseMitaVioSettingsFragment() {

    private val viewModel: SmartStopSettingsViewModel by viewModels()
    private lateinit var binding: SmartStopSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The data binding setup
        binding = SmartStopSettingsBinding.inflate(inflater, container, false)
        // Binding expressions observe LiveData only while the view lifecycle is active, so updates
        // stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Set the observers
        viewModel.showNotificationsPermissionDialog.observe(viewLifecycleOwner, this::showPermissionsDialogCallback)

        // Accessibility
        setupAccessibility(binding.constraintLayoutMitaVioSettingsGroup)

        binding.constraintLayoutMitaVioSettingsGroup.setOnClickListener {
            onSettingsGroupClick(it)
        }

        binding.constraintLayoutMitaVioSettingsGroup.setFocusHighlight()
        return binding.root
    }

    /**
     * The Unit payload carries no data; each emission just shows the dialog.
     */
    private fun showPermissionsDialogCallback(it: Unit) {
        showNotificationsPermissionDialog()
    }

    private fun showNotificationsPermissionDialog() {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        builder.setMessage(AppResourceIds.string.MitaVioSettingsNotificationsPermissionsAlertMessage)
            .setTitle(AppResourceIds.string.MitaVioSettingsNotificationsPermissionsAlertTitle)
            .setCancelable(false)
            .setPositiveButton(AppResourceIds.string.NoPermissionGoToSettings) { _, _ ->
                openAppNotificationSettings()
            }
            .setNegativeButton(AppResourceIds.string.GenericCancel) { di, _ ->
                viewModel.onOpenSettingsCancelled()
                di.dismiss()
            }

        val alert = builder.create()
        alert.show()
    }

    private fun openAppNotificationSettings() {
        val intent = Intent().apply {
            // These raw strings match the platform's app-notification-settings action and package
            // extra, so Settings opens the page for this app.
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
        }

        try {
            // The request code lets onActivityResult recognise the return from settings; if no
            // activity handles the intent, the view model is told instead of the exception
            // escaping.
            startActivityForResult(intent, OPEN_NOTIFICATION_SETTINGS_CODE)
        } catch (e: ActivityNotFoundException) {
            viewModel.onLaunchSettingsFail()
        }
    }

    private fun onSettingsGroupClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onMitaVioGroupClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the settings screen opened above triggers this refresh; other request codes are
        // passed over.
        if (requestCode == OPEN_NOTIFICATION_SETTINGS_CODE) {
            viewModel.onReturningFromSettings()
        }
    }

    private fun setupAccessibility(view: View) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Read each time node info is built, so the announced checked state follows the
                // view model's current value.
                info.isChecked = viewModel.isMitaVioEnabled()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The status is read again whenever the screen returns to the foreground, including after
        // leaving system settings.
        viewModel.onRefreshStatus()
    }

    companion object {
        private const val OPEN_NOTIFICATION_SETTINGS_CODE = 1993
    }
}
