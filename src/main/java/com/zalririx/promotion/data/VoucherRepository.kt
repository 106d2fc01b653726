/*
 * Satisfies SessionStatusService's checkLoginState by fetching the user's vouchers and turning the
 * returned array into a list.
 */
package com.zalririx.promotion.data

import app.network2.SessionStatusService
import com.zalririx.androidkit.common.domain.Voucher

internal class VoucherRepository(
    voucherPort: VouchersApiClient
) : SessionStatusService {

    private val voucherClient: VouchersApiClient = voucherPort

    override suspend fun checkLoginState(): List<Voucher> {
        return voucherClient.getVouchers().toList()
    }
}
