/*
 * Wraps the EvdedorPlus API client as a payment service that runs each call on the IO dispatcher
 * and returns a Result. Successes are reshaped into domain values. Failures are logged and passed
 * through the network error mapper before being returned. createSession and createPaymentMethod
 * share no state and need no call order.
 */
package payment

import app.coroutine.DispatcherProvider
import app.ui.runCatchingCoroutine
import com.zalririx.payment.data.model.CreateEvdedorPaymentMethodRequest
import com.zalririx.payment.data.model.CreateEvdedorPaymentMethodResponse
import com.zalririx.payment.data.remote.EvdedorPlusApiClient
import com.zalririx.payment.domain.model.EvdedorPlusSession
import logging.Logger
import network.error.NetworkErrorMapper
import payment2.EvdedorPlusPaymentService

internal class EvdedorPlusRepository(
    private val apiClient: EvdedorPlusApiClient,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
) : EvdedorPlusPaymentService {

    override suspend fun createSession(): Result<EvdedorPlusSession> {
        return runCatchingCoroutine(
            context = dispatcherProvider.io(),
        ) {
            apiClient.getEvdedorPlusSession()
        }.map { EvdedorPlusSession(it.sessionId) }.recoverCatching {
            Logger.error(it, "An error occurred while requesting a EvdedorPlus session")
            // getOrThrow rethrows the mapped failure, so recoverCatching returns it as this call's
            // failure rather than as a success.
            getNetworkErrors.toResult<EvdedorPlusSession>(it).getOrThrow()
        }
    }

    override suspend fun createPaymentMethod(
        paymentProfileId: String,
        token: String,
    ): Result<Unit> {
        return runCatchingCoroutine(
            context = dispatcherProvider.io(),
        ) {
            apiClient.createPaymentMethods(
                request = CreateEvdedorPaymentMethodRequest(alias = token),
                paymentProfileId = paymentProfileId,
            )
        }.onSuccess {
            Logger.info("Successfully created Evdedor+ payment method: id = ${it.id}, alias = ${it.alias}")
        }.recoverCatching {
            Logger.error(it, "An error occurred while creating a Evdedor+ payment method")
            // After error mapping, the trailing map drops the created payment method response, so
            // callers receive only Unit.
            getNetworkErrors.toResult<CreateEvdedorPaymentMethodResponse>(it).getOrThrow()
        }.map { }
    }
}
