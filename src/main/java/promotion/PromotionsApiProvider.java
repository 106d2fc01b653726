/*
 * Dagger provider function that builds a PromotionsApiClient with the component's promotionsApi
 * from the base URL, OkHttp client and converter factory, throwing NullPointerException on a null
 * result.
 */
package promotion;

import com.zalririx.promotion.data.PromotionsApiClient;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public abstract class PromotionsApiProvider implements Provider {
  public static PromotionsApiClient promotionsApi(DaggerAppComponent instance, String baseUrl,
      OkHttpClient okHttpClient, Converter.Factory converterFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.promotionsApi(baseUrl, okHttpClient, converterFactory));
  }
}
