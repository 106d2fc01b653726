/*
 * Holds a single SDK instance for the process: create returns it if one exists and otherwise
 * builds it, while reset clears it so that the next create builds a new one.
 */
package com.zalririx.sdk.internal

import android.app.Activity
import android.content.Context
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

internal object ZalririxSdkFactory {

    @Volatile
    private var instance: ZalririxSdkImpl? = null

    @Synchronized
    fun create(context: Context, sdkParameters: ZalririxSdkParameters?): ZalririxSdk {
        // On a later call, non-null parameters update the existing instance and null leaves it as
        // it is; the Activity check below is skipped on this path.
        instance?.apply {
            DebugLog.debug("ZalririxSdkFactory", "An instance of the SDK is already available with: ${toDebugString()}")
            sdkParameters?.let { params ->
                updateParameters(params)
            }
            return this
        }

        // Rejects an Activity, so the long-lived SDK is built from a non-Activity context such as
        // the application context.
        if (context is Activity) {
            throw IllegalArgumentException("Do not pass activity instance as context here, instead use activity.getApplicationContext()")
        }

        val zalririxSdkInstanceHolder = ZalririxSdkInstanceHolder.getInstance(context, sdkParameters)
        val newInstance = ZalririxSdkImpl(zalririxSdkInstanceHolder)
        DebugLog.debug("ZalririxSdkFactory", "SDK initialised from threadId=${Thread.currentThread().id} with ${newInstance.toDebugString()}")
        instance = newInstance
        return newInstance
    }

    @Synchronized
    fun reset() {
        instance = null
    }
}
