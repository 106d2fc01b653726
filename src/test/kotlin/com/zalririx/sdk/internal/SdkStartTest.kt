/*
 * Checks that once Robolectric has created the app, its graph already holds an SDK, and that
 * ZalririxSdkFactory.create returns that same instance instead of building another.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the app's start builds the SDK once, through the factory. */
@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    @Test
    fun `the app start builds the SDK and a second create hands back the same`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        val sdk = app.graph.sdkHolder.sdkFlow.value

        // assertSame compares identity, so an SDK that is equal but newly built would fail.
        assertSame(sdk, ZalririxSdkFactory.create(app, null))
    }
}
