package com.zalririx.sdk.internal

/**
 * A one-argument listener as the graph hands it on: the state-change, auth-state and position
 * listeners all travel under this erased type.
 */
internal typealias Function1Type = (Any?) -> Unit
