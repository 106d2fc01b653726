package promotion;

import app.coroutine.DispatcherProvider;
import app.network2.VerificationService;
import com.zalririx.promotion.data.PromotionsApiClient;
import network.error.NetworkErrorMapper;
import dagger.internal.Provider;

public abstract class PromotionServiceProvider implements Provider {
  /**
   * Static provider that builds the promotion service from the component instance and the given
   * dependencies. The result goes through dagger.internal.Preconditions.checkNotNullFromProvides.
   */
  public static VerificationService promotionService(DaggerAppComponent instance,
      PromotionsApiClient promotionsApiClient, DispatcherProvider dispatcherProvider,
      NetworkErrorMapper promotionErrorMapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.promotionService(promotionsApiClient, dispatcherProvider, promotionErrorMapper));
  }
}
