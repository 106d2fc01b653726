/*
 * Builds a CompanionManagerImpl each time get is called. It takes a local data source from the
 * shared factory singleton and a remote data source and pass manager from the injected providers.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CompanionManagerProvider constructor(
  private val module: SdkComponents,
  private val remoteSourceProvider: CompanionRemoteDataSourceFactory,
  private val passManagerProvider: Provider<CompanionPassManager>,
) : Provider<CompanionManager> {
  /**
   * A new manager is built on every call; checkNotNullFromProvides throws if the result is null.
   */
  override fun `get`(): CompanionManager {
    val localDataSource = CompanionLocalDataSourceFactory.INSTANCE.get()
    val remoteDataSource = remoteSourceProvider.get()
    val passManager = passManagerProvider.get()
    return Preconditions.checkNotNullFromProvides(
      CompanionManagerImpl(localDataSource, remoteDataSource, passManager)
    )
  }
}
