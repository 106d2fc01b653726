/*
 * Builds navigation targets for the history screens. Each factory method wraps its arguments in a
 * private BundleHolder: getVersion returns an R.id value, and getBundle packs the arguments under
 * fixed string keys. Callers see only BundleHolder, so any destination that reads these arguments
 * must use the same keys.
 */
package app.history

import android.os.Bundle
import android.os.Parcelable

import app.navigation.BundleHolder

import com.zalririx.androidkit.R
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry

import java.io.Serializable

/**
 * The abstract modifier and private constructor leave the Factory companion as the only way to
 * obtain these holders.
 */
abstract class NavigationDirections private constructor() {

    private data class ToMelveRaDetails(val journeyId: String) : BundleHolder {

        override fun getVersion(): Int = R.id.toMelveRaDetails

        override fun getBundle(): Bundle = Bundle().apply {
                putString("journeyId", journeyId)
            }

    }

    private data class ToPromotionDetailsFromHistory(
        val promoCodeEntry: PromoCodeEntry?,
            val promotionId: String?,
            val fromRegistration: Boolean
    ) : BundleHolder {

        override fun getVersion(): Int = R.id.toPromotionDetailsFromHistory

        @Suppress("NestedBlockDepth")
        override fun getBundle(): Bundle = Bundle().apply {
                // The Bundle method is chosen by checking the declared PromoCodeEntry class rather
                // than the value, so a null entry is still stored under the key. If the class is
                // neither Parcelable nor Serializable, the key is left out.
                if (Parcelable::class.java.isAssignableFrom(PromoCodeEntry::class.java)) {
                    putParcelable("promoCodeEntry", promoCodeEntry as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PromoCodeEntry::class.java)) {
                    putSerializable("promoCodeEntry", promoCodeEntry as Serializable?)
                }
                putString("promotionId", promotionId)
                putBoolean("fromRegistration", fromRegistration)
            }

    }

    private data class ToTransactionDetails(val transactionId: String) : BundleHolder {

        override fun getVersion(): Int = R.id.toTransactionDetails

        override fun getBundle(): Bundle = Bundle().apply {
                putString("transactionId", transactionId)
            }

    }

    companion object Factory {

        fun toMelveRaDetails(journeyId: String): BundleHolder {
            return ToMelveRaDetails(journeyId)
        }

        /**
         * Every argument has a default, so toPromotionDetailsFromHistory() gives a bundle with a
         * null promo entry, a null promotionId and fromRegistration false.
         */
        fun toPromotionDetailsFromHistory(promoCodeEntry: PromoCodeEntry? = null, promotionId: String? = null, fromRegistration: Boolean = false): BundleHolder {
            return ToPromotionDetailsFromHistory(promoCodeEntry, promotionId, fromRegistration)
        }

        fun toTransactionDetails(transactionId: String): BundleHolder {
            return ToTransactionDetails(transactionId)
        }

    }

}
