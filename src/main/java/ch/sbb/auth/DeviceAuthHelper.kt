/*
 * Static checks and a prompt for device-level reauthentication: whether the fingerprint permission
 * is granted, whether fingerprint hardware with enrolled prints exists, and whether a secure
 * screen lock is set. It can also launch the system credential confirmation, whose outcome arrives
 * in the calling activity's onActivityResult under the given request code.
 */
package ch.sbb.auth

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

internal object DeviceAuthHelper {
    @JvmStatic
    fun isFingerprintPermitted(context: Context?): Boolean {
        return ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isFingerprintAvailable(context: Context?): Boolean {
        // Both conditions must hold: the hardware is present and at least one fingerprint is
        // enrolled.
        val fingerprintManager = FingerprintManagerCompat.from(context!!)
        if (!fingerprintManager.isHardwareDetected) {
            return false
        }

        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return false
        }

        return true
    }

    @JvmStatic
    fun isSupportedOnDevice(): Boolean {
        return true
    }

    @JvmStatic
    fun isScreenLockSet(context: Context): Boolean {
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return km.isKeyguardSecure
    }

    @JvmStatic
    fun showScreenLockPrompt(activity: Activity, requestCode: Int, message: String?): Boolean {
        val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The keyguard returns no intent when no secure lock is set, so false here means nothing
        // was launched.
        val intent = km.createConfirmDeviceCredentialIntent(activity.getString(R.string.screen_lock_title), message)
        return if (intent != null) {
            activity.startActivityForResult(intent, requestCode)
            true
        } else {
            false
        }
    }
}
