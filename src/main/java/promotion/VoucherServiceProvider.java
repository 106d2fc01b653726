/*
 * Dagger provider function that gets a SessionStatusService from the component's voucherService
 * for the given VouchersApiClient, throwing NullPointerException on a null result.
 */
package promotion;

import app.network2.SessionStatusService;
import com.zalririx.promotion.data.VouchersApiClient;
import dagger.internal.Provider;

public abstract class VoucherServiceProvider implements Provider {
  public static SessionStatusService voucherService(DaggerAppComponent instance,
      VouchersApiClient vouchersApiClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.voucherService(vouchersApiClient));
  }
}
