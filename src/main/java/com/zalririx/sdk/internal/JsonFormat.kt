package com.zalririx.sdk.internal

/** The SDK's one Json configuration stands in ApiSerializersModule; these are its other names. */
internal typealias JsonFormat = ApiSerializersModule
internal typealias JsonProvider = ApiSerializersModule
