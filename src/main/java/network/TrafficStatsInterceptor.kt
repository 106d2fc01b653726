/*
 * Before each request proceeds, tags the calling thread's network traffic for Android traffic
 * statistics with a fixed per-instance number, random by default.
 */
package network

import android.net.TrafficStats
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Response

class TrafficStatsInterceptor(
    private val threadTag: Int = Random.nextInt()
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        TrafficStats.setThreadStatsTag(threadTag)
        return chain.proceed(chain.request())
    }
}
