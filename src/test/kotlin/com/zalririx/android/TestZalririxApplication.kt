@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.android

import com.zalririx.sdk.internal.ZalririxSdkFactory
import com.zalririx.sdk.internal.ZalririxSdkInstanceHolder

/**
 * The application Robolectric starts in place of [ZalririxApplication] (it looks for the "Test" name
 * first). The SDK keeps one instance per process, and Robolectric runs every test in one process, so
 * each test starts from no SDK, as a freshly started app does.
 */
class TestZalririxApplication : ZalririxApplication() {
    override fun onCreate() {
        ZalririxSdkFactory.reset()
        ZalririxSdkInstanceHolder.reset()
        super.onCreate()
    }
}
