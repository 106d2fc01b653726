package app.payment;

import Ti.l_2;

import androidx.fragment.app.t_2;

import com.zalririx.common.domain.model.PaymentProviderType;
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest;

import h.d_2;

import java.util.Set;

public interface PaymentMethodCreator {
	boolean isAvailable();
	/**
	 * Returns a raw Set, so callers must cast its elements themselves.
	 */
	public Set supportedMethods(PaymentProviderType paymentProviderType);
	public void launch(t_2 fragment, PaymentMethodCreationRequest paymentMethodCreationRequest, l_2 function1, d_2 resultCallBack);
}
