/*
 * A DoneReason subtype constructed from a description string.
 */
package com.zalririx.sdk.internal

class DescriptionException(description: String) : DoneReason()
