package com.zalririx.androidkit.utils.resource

/** The outcome of a call a screen waits for: its result, or the error it failed with. */
sealed class Resource {
    class Success<T>(val data: T) : Resource()

    class Failure(val error: Throwable) : Resource()
}
