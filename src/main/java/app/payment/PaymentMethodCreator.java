package app.payment;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import com.zalririx.common.domain.model.PaymentProviderType;
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Set;

public interface PaymentMethodCreator {
	boolean isAvailable();
	/**
	 * Returns a raw Set, so callers must cast its elements themselves.
	 */
	public Set supportedMethods(PaymentProviderType paymentProviderType);
	public void launch(FragmentActivity fragment, PaymentMethodCreationRequest paymentMethodCreationRequest, Function1 function1, ActivityResultLauncher resultCallBack);
}
