package app.network2

import com.zalririx.androidkit.common.domain.Voucher

/**
 * The user's vouchers under the name its callers use.
 * (SessionStatusService.java is the same interface as Java sees it; this Kotlin form is the one built.)
 */
interface SessionStatusService {
    suspend fun checkLoginState(): List<Voucher>
}
