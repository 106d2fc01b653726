/*
 * Adds up the amounts of the checkLoginState vouchers that pass ValidVoucherFilter into one Money;
 * with none left, the total is zero.
 */
package app.network2

import com.zalririx.common.domain.model.Money

class VoucherTotalCalculator(
    private val vouchersRepository: SessionStatusService,
    private val getValidVouchers: ValidVoucherFilter,
) {
    suspend fun getTotalValue(): Money {
        val vouchers = vouchersRepository.checkLoginState()
        val validVouchers = getValidVouchers.filterValid(vouchers)

        val totalCents = validVouchers.sumOf { it.amount }

        return Money(totalCents)
    }
}
