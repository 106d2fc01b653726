/*
 * Builds a TelemetryFlusher on each get() from what the SQLite and upload providers return at that
 * moment, failing if the result is null.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Creates the [TelemetryFlusher] to be used by the Sdk. */
internal class TelemetryAdapterProvider(
    val module: SdkComponents,
    val sqliteAdapterProvider: Provider<TelemetrySqliteAdapter>,
    val httpAdapterProvider: Provider<TelemetryUploader>
) : Provider<TelemetryFlusher> {
  override fun get(): TelemetryFlusher {
    return Preconditions.checkNotNullFromProvides(
        TelemetryFlusher(sqliteAdapterProvider.get(), httpAdapterProvider.get()))
  }
}
