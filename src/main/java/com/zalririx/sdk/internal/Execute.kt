/*
 * Wraps a parameterless action as a Command; equality compares the lambda by reference.
 */
package com.zalririx.sdk.internal

internal data class Execute(val action: () -> Unit) : Command
