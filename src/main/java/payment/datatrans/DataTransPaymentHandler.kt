/*
 * Launch turns the request's token into a Datatrans transaction and sets its test mode from the
 * configured environment. It attaches a listener that turns each outcome into a
 * CreatePaymentMethodState, then starts the transaction. The result reaches the caller only
 * through stateChangeListener. isAvailable and supportedMethods tell callers which provider's
 * methods this handler creates.
 */
package payment.datatrans

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.payment.PaymentMethodCreator
import ch.datatrans.payment.api.SavedPaymentMethod
import ch.datatrans.payment.api.Transaction
import ch.datatrans.payment.api.TransactionListener
import ch.datatrans.payment.api.TransactionRegistry
import com.adyen.checkout.core.Environment
import com.google.gson.Gson
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProviderType
import com.zalririx.payment.domain.model.AliasPaymentMethod
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType as SdkPaymentMethodType
import com.zalririx.payment.domain.model.PaymentProviderType as DomainPaymentProviderType
import payment.configuration.PaymentConfigurationProvider

/**
 * Creates Datatrans payment methods: runs the transaction the backend opened (the request's mobile token) in the
 * Datatrans SDK; the method the shopper saves comes back as its alias.
 */
class DataTransPaymentHandler(private val paymentConfigurationProvider: PaymentConfigurationProvider) : PaymentMethodCreator {

    override fun launch(
        activity: FragmentActivity,
        request: PaymentMethodCreationRequest,
        stateChangeListener: (CreatePaymentMethodState) -> Unit,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        // Any other request type throws IllegalArgumentException before a transaction is built.
        require(request is PaymentMethodCreationRequest.Datatrans) { "DataTransPaymentHandler only accepts Datatrans requests." }
        val transaction = Transaction(request.token)
        // A debug build gets Environment.TEST and so runs in testing mode. Any other build gets
        // EUROPE, and testing is false.
        transaction.testing = paymentConfigurationProvider.providePaymentEnvironment() == Environment.TEST
        transaction.listener = object : TransactionListener {
            override fun onTransactionSuccess(savedPaymentMethod: SavedPaymentMethod) {
                // The SDK's type name is quoted so that Gson reads it as a JSON string and maps it
                // to the enum constant of that name. A name that matches no constant gives null,
                // and the result is then Error.Other rather than Completed.
                val type = Gson().fromJson("\"${savedPaymentMethod.type}\"", SdkPaymentMethodType::class.java)
                stateChangeListener(
                    type?.let { CreatePaymentMethodState.Completed(AliasPaymentMethod.Alias(savedPaymentMethod.alias, it, DomainPaymentProviderType.DATATRANS)) }
                        ?: CreatePaymentMethodState.Error.Other(),
                )
            }

            // Cancelling is reported as Canceled, not as an error.
            override fun onTransactionCancel() = stateChangeListener(CreatePaymentMethodState.Canceled)

            // The exception's details are dropped: every SDK error becomes the same Error.Other.
            override fun onTransactionError(exception: Exception) = stateChangeListener(CreatePaymentMethodState.Error.Other())
        }
        TransactionRegistry.startTransaction(activity, transaction)
    }

    override fun isAvailable(): Boolean = true

    /**
     * Only the Datatrans provider gets methods, and any other provider type gets an empty set.
     */
    override fun supportedMethods(paymentProviderType: PaymentProviderType): Set<PaymentMethodType> =
        if (paymentProviderType == PaymentProviderType.DATATRANS) datatransMethods else emptySet()

    private companion object {
        // One set of ten method types, built once and returned on every Datatrans query.
        val datatransMethods = setOf(
            PaymentMethodType.VISA, PaymentMethodType.MASTER_CARD, PaymentMethodType.EASY_PAY, PaymentMethodType.POST_FINANCE,
            PaymentMethodType.AMEX, PaymentMethodType.BYJUNO, PaymentMethodType.PAYPAL, PaymentMethodType.TWINT,
            PaymentMethodType.REKA, PaymentMethodType.SEPA_LASTSCHRIFT,
        )
    }
}
