/*
 * Holds one stored tracking event, with value equality over all four columns written out by hand.
 * The hash combines each field's hash with the multiplier 31 in declaration order, so equal
 * records always hash alike. toString uses trimMargin to strip everything up to and including each
 * leading bar, giving a bracketed block with one column per line.
 */
package com.zalririx.sdk.internal

/** A row of the `Tracking_events` table. */
class TrackingEventRecord(
    val rowId: Long,
    val trackerId: String,
    val event_type: String,
    val event_json: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingEventRecord) return false
        if (rowId != other.rowId) return false
        if (trackerId != other.trackerId) return false
        if (event_type != other.event_type) return false
        if (event_json != other.event_json) return false
        return true
    }

    override fun hashCode(): Int {
        var result = rowId.hashCode()
        result = 31 * result + trackerId.hashCode()
        result = 31 * result + event_type.hashCode()
        result = 31 * result + event_json.hashCode()
        return result
    }

    override fun toString(): String = """
  |Tracking_events [
  |  _id: $rowId
  |  trackerId: $trackerId
  |  event_type: $event_type
  |  event_json: $event_json
  |]
  """.trimMargin()
}
