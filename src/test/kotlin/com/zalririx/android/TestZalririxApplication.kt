@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.android

import androidx.work.testing.WorkManagerTestInitHelper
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
        // WorkManager too keeps one per process, bound to the first test's app (its database, its network watch):
        // each test app gets WorkManager's test instance, which runs a work with a constraint or a delay only once
        // the test's driver says it is met (WorkManagerTestInitHelper.getTestDriver), not on timers and the network.
        WorkManagerTestInitHelper.initializeTestWorkManager(this, workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        super.onCreate()
    }
}
