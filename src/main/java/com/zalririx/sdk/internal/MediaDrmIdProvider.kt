package com.zalririx.sdk.internal

/** The scheme whose MediaDrm device-unique id MediaDrmIdCalculator reads. */
internal class MediaDrmIdProvider(val scheme: FingerprintScheme) {

    companion object {
        const val TAG = "MediaDrmIdProvider"
    }
}
