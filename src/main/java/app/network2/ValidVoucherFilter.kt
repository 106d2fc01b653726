/*
 * Keeps, in input order, the vouchers that are unexpired, priced in the app config currency and
 * valid for its community. Each check reads the config anew from the first value of the
 * repository's flow.
 */
package app.network2

import app.communities.CommunitiesRepository
import com.zalririx.androidkit.common.domain.Voucher
import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.flow.first

class ValidVoucherFilter(
    private val communitiesRepository: CommunitiesRepository,
) {

    private suspend fun loadAppConfig() =
        communitiesRepository.observeAppConfig().first()

    private fun Voucher.isVoucherUnexpired(): Boolean {
        val now = Instant.now()
        val validUntil = validUntil?.let { Instant.ofEpochMilli(it.toLong()) }

        // No validUntil means no expiry; the value is read as epoch milliseconds, and one equal to
        // now already counts as expired.
        return validUntil?.isAfter(now) ?: true
    }

    private suspend fun Voucher.matchesCurrency() =
        currency == loadAppConfig().currency

    private suspend fun Voucher.matchesCommunity() =
        validCommunityIds.contains(loadAppConfig().communityId)

    suspend fun filterValid(vouchers: List<Voucher>): List<Voucher> =
        buildList {
            vouchers.forEach { voucher ->
                if (voucher.isVoucherUnexpired()
                    && voucher.matchesCurrency()
                    && voucher.matchesCommunity()
                ) {
                    add(voucher)
                }
            }
        }
}
