/*
 * Returns false when trackerData has no communityId; otherwise returns hasExtent for that id.
 */
package com.zalririx.sdk.internal

internal class CommunityCheckCoroutine(
  private val owner: TrackerController
) {
  suspend fun run(): Boolean = with(owner) {
    val id = trackerData.communityId ?: return false

    trackingParameters.hasExtent(id)
  }
}
