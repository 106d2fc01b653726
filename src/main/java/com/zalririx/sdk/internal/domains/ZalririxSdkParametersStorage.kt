/*
 * Contract for storing SDK parameters; load returns what save stored.
 */
package com.zalririx.sdk.internal.domains

interface ZalririxSdkParametersStorage {
    fun save(parameters: ZalririxSdkParameters)

    fun load(): ZalririxSdkParameters
}
