/*
 * Wraps the app's name, which AppInfo hands on to the SDK.
 */
package com.zalririx.common.sdk.domain.model.application

@JvmInline
value class AppName(val value: String)
