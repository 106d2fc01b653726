@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.android

import androidx.work.impl.WorkManagerImpl
import com.zalririx.sdk.internal.ZalririxSdkFactory
import com.zalririx.sdk.internal.ZalririxSdkInstanceHolder

/**
 * The application Robolectric starts in place of [ZalririxApplication] (it looks for the "Test" name
 * first). The SDK and WorkManager keep one instance per process, and Robolectric runs every test in one process, so
 * each test starts from no SDK, as a freshly started app does.
 */
class TestZalririxApplication : ZalririxApplication() {
    override fun onCreate() {
        ZalririxSdkFactory.reset()
        ZalririxSdkInstanceHolder.reset()
        // WorkManager too keeps one per process, bound to the first test's app (its database, its network watch).
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, workManagerConfiguration))
        super.onCreate()
    }
}
