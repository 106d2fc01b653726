/*
 * Event identified only by its name: instances with the same eventName are equal and have the same
 * hash, so they merge into one entry in sets and as map keys.
 */
package com.zalririx.sdk.internal

class FlushingEvent(val eventName: String) :
    FlushingEventType {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is FlushingEvent &&
                eventName == other.eventName)
    }

    override fun hashCode(): Int {
        return eventName.hashCode()
    }

    override fun toString(): String {
        return "FlushingEvent(eventName=$eventName)"
    }
}
