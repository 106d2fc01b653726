package promotion;

import com.zalririx.promotion.data.PromotionsApiClient;
import ni.f_2;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public abstract class PromotionsApiProvider implements f_2 {
  /**
   * Static provider that builds the promotions API client from the given base URL and HTTP setup.
   */
  public static PromotionsApiClient promotionsApi(DaggerAppComponent instance, String baseUrl,
      OkHttpClient okHttpClient, Converter.Factory converterFactory) {
    return ni.e_2.c(instance.promotionsApi(baseUrl, okHttpClient, converterFactory));
  }
}
