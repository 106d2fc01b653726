/*
 * Contract for starting payment-method creation. isAvailable returns a boolean, and
 * supportedMethods returns a set of method types for a given provider. launch takes the host
 * FragmentActivity, a creation request, a callback that receives CreatePaymentMethodState values,
 * and an ActivityResultLauncher for Intents. The interface does not say whether or how often that
 * callback is invoked.
 */
package app.payment;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import com.zalririx.common.domain.model.PaymentMethodType;
import com.zalririx.common.domain.model.PaymentProviderType;
import com.zalririx.payment.domain.model.CreatePaymentMethodState;
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Set;

public interface PaymentMethodCreator {
	boolean isAvailable();
	/**
	 * The method types the handler creates for the provider.
	 */
	public Set<PaymentMethodType> supportedMethods(PaymentProviderType paymentProviderType);
	public void launch(FragmentActivity fragment, PaymentMethodCreationRequest paymentMethodCreationRequest, Function1<? super CreatePaymentMethodState, Unit> function1, ActivityResultLauncher<Intent> resultCallBack);
}
