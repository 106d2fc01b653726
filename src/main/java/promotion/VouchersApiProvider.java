package promotion;

import com.zalririx.promotion.data.VouchersApiClient;
import ni.f_2;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public abstract class VouchersApiProvider implements f_2 {
  /**
   * Static provider that builds the vouchers API client from the given base URL and HTTP setup.
   */
  public static VouchersApiClient vouchersApi(DaggerAppComponent instance, String baseUrl,
      OkHttpClient okHttpClient, Converter.Factory converterFactory) {
    return ni.e_2.c(instance.vouchersApi(baseUrl, okHttpClient, converterFactory));
  }
}
