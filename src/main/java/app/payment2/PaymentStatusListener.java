/*
 * Status listener that keeps a PaymentHost and the continuation to resume, both fixed at
 * construction.
 */
package app.payment2;

import com.samsung.android.sdk.samsungpay.v2.StatusListener;

import continuation.Continuation;
import continuation.ListenerHandle;

public final class PaymentStatusListener implements StatusListener {
    public final PaymentHost host;
    public final Continuation callback;

    public PaymentStatusListener(PaymentHost host, ListenerHandle callback) {
        this.host = host;
        this.callback = callback;
    }
}
