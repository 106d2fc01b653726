/*
 * Records a process-start baseline for SystemClockTimer: a content provider's onCreate runs during
 * app startup before Application.onCreate, so elapsedRealtime captured here marks an early point
 * in the process's life. The query, type, insert, delete and update methods do nothing and return
 * null or 0, since the provider is used only for this startup hook.
 */
package com.zalririx.sdk.internal.telemetry.processTime

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import com.zalririx.sdk.internal.SystemClockTimer

class StartupTimeProvider: ContentProvider() {
    override fun onCreate(): Boolean {
        SystemClockTimer.baseElapsedMillis = SystemClock.elapsedRealtime()
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
