/*
 * When the given set is empty, runs the repository's work on the IO dispatcher; otherwise does
 * nothing.
 */
package com.zalririx.sdk.internal

internal class EmptySetWatcher(private val repository: CompanionManagerImpl) {

  suspend fun watch(value: Set<*>) {
    if (value.isEmpty()) CompanionManagerImpl.runOnIoDispatcher(repository)
  }
}
