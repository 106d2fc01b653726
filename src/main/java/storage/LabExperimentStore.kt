/*
 * Keeps at most one lab experiment as JSON under one key and its fetch time, as an
 * epoch-millisecond string, under a second key. save always rewrites the time. clear removes both
 * keys, so afterwards both getters return null. appDomainName reads through getExperiment.
 */
package storage

import app.prefs.KeyValueStore
import com.google.gson.Gson
import com.zalririx.common.sdk.domain.model.ZalririxLabExperiment
import com.zalririx.common.sdk.domain.model.application.AppDomain
import com.zalririx.sdk.api.domains.Instant

/** The [FtqLabStoragePort] on the app's key-value store: the experiment as JSON, the fetch time in epoch milliseconds. */
class LabExperimentStore(
    private val keyValueStore: KeyValueStore,
    private val gson: Gson,
) : FtqLabStoragePort {

    override suspend fun save(experiment: ZalririxLabExperiment?) {
        if (experiment == null) keyValueStore.remove(KEY_EXPERIMENT) else keyValueStore.setString(KEY_EXPERIMENT, gson.toJson(experiment))
        // The time is written even when the experiment is null, so after save(null)
        // getLastFetchedAt still returns a time, while after clear it returns null.
        keyValueStore.setString(KEY_FETCHED_AT, Instant.now().toEpochMilli().toString())
    }

    override suspend fun getExperiment(): ZalririxLabExperiment? =
        keyValueStore.getString(KEY_EXPERIMENT).getOrNull()?.let { gson.fromJson(it, ZalririxLabExperiment::class.java) }

    override suspend fun getLastFetchedAt(): Instant? =
        keyValueStore.getString(KEY_FETCHED_AT).getOrNull()?.toLongOrNull()?.let { Instant.ofEpochMilli(it) }

    override suspend fun clear() {
        keyValueStore.remove(KEY_EXPERIMENT)
        keyValueStore.remove(KEY_FETCHED_AT)
    }

    override suspend fun appDomainName(): AppDomain? = getExperiment()?.appDomain

    private companion object {
        const val KEY_EXPERIMENT = "lab_experiment"
        const val KEY_FETCHED_AT = "lab_experiment_fetched_at"
    }
}
