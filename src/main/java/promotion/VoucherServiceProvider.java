package promotion;

import app.network2.SessionStatusService;
import com.zalririx.promotion.data.VouchersApiClient;
import ni.f_2;

public abstract class VoucherServiceProvider implements f_2 {
  /**
   * Static provider that builds the voucher service from the vouchers API client.
   */
  public static SessionStatusService voucherService(DaggerAppComponent instance,
      VouchersApiClient vouchersApiClient) {
    return ni.e_2.c(instance.voucherService(vouchersApiClient));
  }
}
