/*
 * Inflates the fingerprint dialog layout with no parent and holds its views, each looked up once
 * at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import ch.sbb.auth.R

/** Binding of fingerprint_dialog: the SwissPass login's fingerprint prompt (FingerprintDialogFragment). */
class FingerprintDialogBinding(val root: View) {
    /**
     * Each !! throws at construction if the layout lacks that id, not later at first use.
     */
    val fingerprintBackground: View = root.findViewById(R.id.fingerprint_background)!!
    val screenLockInfo: TextView = root.findViewById(R.id.screen_lock_info)!!
    val fingerprintIcon: ImageView = root.findViewById(R.id.fingerprint_icon)!!
    val fingerprintStatus: TextView = root.findViewById(R.id.fingerprint_status)!!
    val fallbackView: View = root.findViewById(R.id.fallback_view)!!
    val cancelButton: Button = root.findViewById(R.id.cancel_button)!!

    companion object {
        /**
         * The root is inflated unattached with a null parent, so placing it is left to the caller.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = FingerprintDialogBinding(inflater.inflate(R.layout.fingerprint_dialog, null, false))
    }
}
