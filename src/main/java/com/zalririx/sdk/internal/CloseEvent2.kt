/*
 * Flushing event that holds a checkout reason and prints itself as Close(checkoutReason=...).
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutReason

data class CloseEvent2(val checkoutReason: CheckoutReason) : FlushingEventType {
    override fun toString(): String = "Close(checkoutReason=$checkoutReason)"
}
