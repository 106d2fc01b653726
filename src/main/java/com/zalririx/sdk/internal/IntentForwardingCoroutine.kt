/*
 * Sends the owner's transform of one Intent into a producer channel; send suspends while the
 * channel cannot accept the value.
 */
package com.zalririx.sdk.internal

import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

internal class IntentForwardingCoroutine<in T>(private val flow: ProducerScope<T>, private val owner: ActionFlow, private val intent: Intent) {

    suspend fun forward() = flow.send(owner.transformer.invoke(intent) as T)

}
