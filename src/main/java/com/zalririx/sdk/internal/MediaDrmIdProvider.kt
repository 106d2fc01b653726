package com.zalririx.sdk.internal

/** Reads the MediaDrm device-unique id of one scheme; a device without it gives a fingerprint with no value. */
internal class MediaDrmIdProvider(val scheme: FingerprintScheme) {

    fun fingerprint(): Fingerprint = MediaDrmIdCalculator(this)() ?: Fingerprint(scheme.name.lowercase(), null)

    companion object {
        const val TAG = "MediaDrmIdProvider"
    }
}
