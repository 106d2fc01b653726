/*
 * Dagger provider function that builds a VouchersApiClient with the component's vouchersApi from
 * the base URL, OkHttp client and converter factory, throwing NullPointerException on a null
 * result.
 */
package promotion;

import com.zalririx.promotion.data.VouchersApiClient;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public abstract class VouchersApiProvider implements Provider {
  public static VouchersApiClient vouchersApi(DaggerAppComponent instance, String baseUrl,
      OkHttpClient okHttpClient, Converter.Factory converterFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.vouchersApi(baseUrl, okHttpClient, converterFactory));
  }
}
