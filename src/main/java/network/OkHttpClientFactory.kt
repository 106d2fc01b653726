/*
 * Builds OkHttp clients with 30-second call, connect, read and write timeouts, a 50 MiB disk
 * cache, the dispatcher shared by every client this factory builds, and a fresh traffic-tag
 * interceptor with its own random tag.
 */
package network

import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpClientFactory(
    private val cacheDir: File,
    private val dispatcher: Dispatcher
) {

    fun createClient(interceptor: Interceptor? = null): OkHttpClient {
        val client = OkHttpClient
            .Builder()
            .callTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(Cache(File(cacheDir, ""), 50L * 1_024L * 1_024L)) // 50 MiB

        // Added before the traffic-tag interceptor, so it runs first.
        interceptor?.let { client.addInterceptor(it) }
        client.dispatcher(dispatcher)
        client.addInterceptor(TrafficStatsInterceptor())

        return client.build()
    }
}
