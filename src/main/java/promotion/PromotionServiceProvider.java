package promotion;

import app.coroutine.DispatcherProvider;
import app.network2.VerificationService;
import com.zalririx.promotion.data.PromotionsApiClient;
import network.error.NetworkErrorMapper;
import ni.f_2;

public abstract class PromotionServiceProvider implements f_2 {
  /**
   * Static provider that builds the promotion service from the component instance and the given
   * dependencies. The result goes through ni.e_2.c.
   */
  public static VerificationService promotionService(DaggerAppComponent instance,
      PromotionsApiClient promotionsApiClient, DispatcherProvider dispatcherProvider,
      NetworkErrorMapper promotionErrorMapper) {
    return ni.e_2.c(instance.promotionService(promotionsApiClient, dispatcherProvider, promotionErrorMapper));
  }
}
