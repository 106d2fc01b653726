/*
 * Builds a device fingerprint from the MediaDrm device-unique-id property for the owner's DRM
 * scheme. It pairs the lowercase scheme name with the Base64 of the id bytes. Any failure,
 * including an unsupported or invalid scheme, is logged and yields null instead of propagating.
 */
package com.zalririx.sdk.internal

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import android.util.Base64

internal class MediaDrmIdCalculator(private val owner: MediaDrmIdProvider) {

    operator fun invoke(): Fingerprint? {
        return try {
            val fingerprint = MediaDrm(owner.scheme.uuid).run {
                val schemeName = owner.scheme.name.lowercase()
                val value = try {
                    // NO_WRAP keeps the encoded id free of line breaks.
                    Base64.encodeToString(getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID), Base64.NO_WRAP)
                } catch (e: Throwable) {
                    // Releases the MediaDrm object before rethrowing, so a failed property read
                    // doesn't leave it open. The outer handlers then turn the error into null.
                    release()
                    throw e
                }
                Fingerprint(schemeName, value).also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        release()
                    } else {
                        release()
                    }
                }
            }
            fingerprint
        } catch (e: UnsupportedSchemeException) {
            DebugLog.error(MediaDrmIdProvider.TAG, "Could not calculate MediaDRM id '${owner.scheme.name.lowercase()}' - unsupported scheme - ${e.message}")
            null
        } catch (e: IllegalArgumentException) {
            DebugLog.error(MediaDrmIdProvider.TAG, "Could not calculate MediaDRM id '${owner.scheme.name.lowercase()}' - invalid scheme - ${e.message}")
            null
        } catch (e: Throwable) {
            DebugLog.error(MediaDrmIdProvider.TAG, "Could not calculate MediaDRM id '${owner.scheme.name.lowercase()}' - ${e.message}")
            null
        }
    }

}
