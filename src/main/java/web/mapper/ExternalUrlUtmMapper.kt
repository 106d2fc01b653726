package web.mapper

import android.net.Uri
import com.zalririx.common.domain.model.web.ExternalUrlWithUtm

/** The address with its UTM values added as query parameters. */
class ExternalUrlUtmMapper {
    fun map(url: ExternalUrlWithUtm): Uri =
        url.utmValues.entries.fold(Uri.parse(url.url).buildUpon()) { builder, (key, value) ->
            builder.appendQueryParameter(key, value)
        }.build()
}
