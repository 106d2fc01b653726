/*
 * Receives broadcast results of a ticket-buying flow and reports at most one outcome per intent to
 * BuyTicketFlow. Intent extras are checked by key presence. A canceled result is sorted into an
 * authorization cancel, a deferred payment failure, a flow failure or a generic cancel. A result
 * that is not canceled and has an external ID becomes a success, with or without a payment
 * transaction ID. Nothing is handled once the producer scope is no longer active.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking

internal class FlowBroadcastReceiver(private val flowEventHandler: BuyTicketFlow, private val scope: kotlinx.coroutines.channels.ProducerScope<*>) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        DebugLog.debug("FlowReceiver", "onReceive intentAction=${intent.action}")
        // Only handled while the receiving scope is still active.
        if (scope.isActive) {
            // runBlocking runs the block on the receiving thread and waits for it to finish; it
            // also gives the early exits below a label to return to.
            runBlocking {
                // An intent without extras reports nothing.
                intent.extras ?: return@runBlocking
                // Tests only whether a key exists in the extras, not the type or value stored
                // under it.
                val receivedSlotOf = intentExtras@ { key: String ->
                    intent.extras!!.containsKey(key)
                }
                // The cases are tried in order, so an intent matches only the first one that fits.
                // For example, an intent carrying the canceled key, an external ID, a transaction
                // ID and a deferred error yields an AuthorizationCanceled with both IDs, not a
                // DeferredTransactionFailed.
                if (receivedSlotOf.invoke(ZalririxFlowContract.EXTRA_RESULT_CANCELED)) {
                    when {
                        receivedSlotOf.invoke(ZalririxFlowContract.EXTRA_AUTHORIZATION_EXTERNAL_ID) && receivedSlotOf.invoke(
                            ZalririxFlowContract.EXTRA_PAYMENT_TRANSACTION_ID
                        ) -> {
                            // These getters read the intent on every access instead of copying the
                            // extras now.
                            flowEventHandler.onResult(object : AuthorizationCanceled() {
                                override val authorizationExternalID: String
                                    get() =
                                        intent.getStringExtra(ZalririxFlowContract.EXTRA_AUTHORIZATION_EXTERNAL_ID)!!
                                override val paymentTransactionID: String
                                    get() = intent.getStringExtra(ZalririxFlowContract.EXTRA_PAYMENT_TRANSACTION_ID)!!
                            })
                            return@runBlocking
                        }
                        receivedSlotOf.invoke(ZalririxFlowContract.EXTRA_DEFERRED_PAYMENT_ERROR) -> {
                            flowEventHandler.onResult(DeferredTransactionFailed())
                            return@runBlocking
                        }
                        receivedSlotOf.invoke(ZalririxFlowContract.EXTRA_AUTHORIZATION_EXTERNAL_ID) -> {
                            val authorizationExternalId =
                                intent.getStringExtra(ZalririxFlowContract.EXTRA_AUTHORIZATION_EXTERNAL_ID)!!
                            DebugLog.debug(
                                "FlowReceiver",
                                "canceled, externalId=$authorizationExternalId"
                            )
                            // The external ID is read once, here, and this cancel carries no
                            // payment transaction ID.
                            flowEventHandler.onResult(object : AuthorizationCanceled() {
                                override val authorizationExternalID: String?
                                    get() = authorizationExternalId
                                override val paymentTransactionID: String?
                                    get() = null
                            })
                            return@runBlocking
                        }
                        receivedSlotOf.invoke(ZalririxFlowContract.EXTRA_ERROR) -> {
                            // The error extra is read as a Serializable and cast to Throwable.
                            val throwable = intent.getSerializableExtra(ZalririxFlowContract.EXTRA_ERROR) as Throwable
                            DebugLog.debug("FlowReceiver", "canceled, throwable=$throwable")
                            flowEventHandler.onResult(object : TicketFlowFailed() {
                                override val throwable: Throwable
                                    get() = throwable
                            })
                            return@runBlocking
                        }
                        else -> {
                            DebugLog.debug("FlowReceiver", "canceled, no cause")
                            // Reached when the canceled key is present but none of the known cause
                            // keys are.
                            flowEventHandler.onResult(AuthorizationCanceled.buildErrorAuthorizationCanceled())
                            return@runBlocking
                        }
                    }
                }
                // When the canceled key is absent, a result is reported only if an external ID is
                // present.
                if (!receivedSlotOf.invoke(ZalririxFlowContract.EXTRA_AUTHORIZATION_EXTERNAL_ID)) {
                    DebugLog.debug("FlowReceiver", "missing externalId")
                    return@runBlocking
                }
                val authorizationExternalId2 =
                    intent.getStringExtra(ZalririxFlowContract.EXTRA_AUTHORIZATION_EXTERNAL_ID)!!
                // A payment transaction ID selects AuthorizationSuccessful; without one, the
                // result is a SingleJourneyAuthorizationSuccessful that carries only the external
                // ID.
                if (receivedSlotOf.invoke(ZalririxFlowContract.EXTRA_PAYMENT_TRANSACTION_ID)) {
                    val paymentTransactionId =
                        intent.getStringExtra(ZalririxFlowContract.EXTRA_PAYMENT_TRANSACTION_ID)!!
                    flowEventHandler.onResult(object : AuthorizationSuccessful() {
                        override val authorizationExternalID: String?
                            get() = authorizationExternalId2
                        override val paymentTransactionID: String?
                            get() = paymentTransactionId
                    })
                } else {
                    flowEventHandler.onResult(object : SingleJourneyAuthorizationSuccessful() {
                        override val authorizationExternalID: String?
                            get() = authorizationExternalId2
                    })
                }
            }
        }
    }

}
