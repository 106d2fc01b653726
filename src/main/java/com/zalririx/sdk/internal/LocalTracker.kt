/*
 * Holds a stored tracker's row id, tracker id and JSON; toString prints each field on its own line
 * inside brackets.
 */
package com.zalririx.sdk.internal

internal data class LocalTracker(
    val id: Long,
    val tracker_id: String,
    val tracker_json: String
) {
    override fun toString(): String {
        val selfView = """
  |Local_tracker [
  |  _id: $id
  |  tracker_id: $tracker_id
  |  tracker_json: $tracker_json
  |]
  """.trimMargin()
        return selfView;
    }
}
