/*
 * Keeps a community's extent both in memory and in a JSON file, and fetches it again when the file
 * is older than the server's last-modified time. getRemoteArea chooses between memory, file and
 * network, and getCachedArea reads the file. hasExtent answers from memory or from the remote
 * details. Every successful load sets cachedArea and cachedAreaId together, so the copy in memory
 * is reused only for the matching id.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.domains.FeatureCollection
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

internal class CommunityExtentCache(
    private val trackingParametersAdapter: TrackingParametersPort,
    private val communityExtentPort: CommunityExtentFileProvider,
) {
    var cachedArea: CommunityArea? = null
    /**
     * Id of the community held in cachedArea; it is checked before any reuse of the copy in
     * memory.
     */
    private var cachedAreaId: CommunityId? = null

    suspend fun getRemoteArea(communityId: CommunityId): CommunityArea? {
        if (DebugLog.enabled) {
            Log.d("o", "getRemoteArea", null)
        }
        // Null when no extent file exists, which skips the freshness check and goes straight to
        // the network.
        val lastModified = communityExtentPort.extentFileFor(communityId).takeIf { it.exists() }?.lastModified()?.let { Instant.ofEpochMilli(it) }

        lastModified?.let {
            // If the last-modified lookup fails, epoch 0 is used, so any existing file counts as
            // fresh.
            val cachedAt = when (val result = trackingParametersAdapter.getLastModified(communityId)) {
                is arrow.core.Either.Right -> result.value
                is arrow.core.Either.Left -> Instant.ofEpochMilli(0)
            }

            // For example, a file time of 2000 ms against a server time of 1500 ms uses the local
            // copy, while a server time of 2500 ms falls through to a fetch.
            if (it >= cachedAt) {
                return cachedArea?.takeIf { cachedAreaId == communityId } ?: getCachedArea(communityId)
            }
        }

        return when (val result = trackingParametersAdapter.getCommunityData(communityId)) {
            is arrow.core.Either.Right -> {
                val featureCollection: FeatureCollection = result.value
                if (DebugLog.enabled) {
                    Log.d("o", "cacheArea", null)
                }
                try {
                    BufferedOutputStream(FileOutputStream(communityExtentPort.extentFileFor(communityId)), 8192).use { stream ->
                        JsonFormat.json.encodeToStream(featureCollection, stream)
                    }
                } catch (e: IOException) {
                    // A failed write is only logged; the fetched area is still kept in memory and
                    // returned.
                    if (DebugLog.enabled) {
                        Log.e(communityExtentPort.tag, "persistExtentForCommunityId", e)
                    }
                }
                val area = CommunityArea.of(featureCollection)
                cachedArea = area
                cachedAreaId = communityId
                area
            }
            is arrow.core.Either.Left -> {
                if (DebugLog.enabled) {
                    Log.e("o", "error getting extent from http adapter", null)
                }
                // When the network fails, the code falls back to whatever the file holds, which
                // may be stale, or to null.
                getCachedArea(communityId)
            }
        }
    }

    fun getCachedArea(id: CommunityId): CommunityArea? {
        if (DebugLog.enabled) {
            Log.d("o", "getCachedArea", null)
        }
        // Any exception, such as a missing file or unreadable JSON, yields null, and a JSON null
        // also yields null.
        val featureCollection: FeatureCollection? = try {
            BufferedInputStream(FileInputStream(communityExtentPort.extentFileFor(id)), 8192).use { stream ->
                JsonFormat.json.decodeFromStream<FeatureCollection?>(stream)
            }
        } catch (e: Exception) {
            if (DebugLog.enabled) {
                Log.e(communityExtentPort.tag, "getCommunityExtentByCommunityId", e)
            }
            null
        }
        if (featureCollection == null) return null
        val area = CommunityArea.of(featureCollection)
        cachedArea = area
        cachedAreaId = id
        return area
    }

    suspend fun hasExtent(communityId: CommunityId): Boolean {
        // A hit in memory for this id answers true without a network call.
        if (cachedArea != null && cachedAreaId == communityId) {
            return true
        }

        return when (val parameters =
            trackingParametersAdapter.getCommunityDetails(communityId)) {
            is arrow.core.Either.Right -> parameters.value.hasExtent
            is arrow.core.Either.Left -> {
                // When the details can't be fetched, a readable extent file decides the answer,
                // and reading it also fills the cache in memory.
                getCachedArea(communityId) != null
            }
        }
    }
}
