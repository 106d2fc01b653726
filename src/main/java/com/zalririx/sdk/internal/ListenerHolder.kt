/*
 * Abstract base whose subclasses carry a FunctionWrapper as their listener.
 */
package com.zalririx.sdk.internal

internal abstract class ListenerHolder(val listener: FunctionWrapper)
