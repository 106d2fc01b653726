/*
 * Parcelable payment configuration for the Teltelio method. The private constructor is reached
 * only through the nested Creator, which rebuilds an instance from a Parcel written by
 * writeToParcel. Fields are written and read in one fixed order, and the brand and each nullable
 * Boolean are preceded by an int presence flag, so the two methods must change together.
 */
package teltelio

import configuration.BaseConfiguration

import analytics.AdyenEnvironment

import android.os.Parcel
import android.os.Parcelable

import brand.PaymentBrand

import com.adyen.checkout.components.core.Amount

import extras.ExtrasConfiguration

import java.util.Locale

import payment.DropInConfiguration

/**
 *  Configuration object for Teltelio payment method.
 */
@Suppress("LongParameterList")
class TeltelioComponentConfiguration private constructor(
        private val shopperLocale: Locale?,
        private val environment: AdyenEnvironment?,
        private val clientKey: String?,
        private val dropInConfiguration: DropInConfiguration?,
        private val amount: Amount?,
        private val paymentBrand: PaymentBrand?,
        private val showStorePayment: Boolean?,
        private val storePayment: Boolean?,
        private val extras: ExtrasConfiguration?
) : BaseConfiguration() {
    override fun getShowStorePayment(): Boolean? {
        return showStorePayment
    }

    override fun getStorePayment(): Boolean? {
        return storePayment
    }

    override fun getPaymentBrand(): PaymentBrand? {
        return paymentBrand
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    @Suppress("NestedBlockDepth")
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(shopperLocale)
        out.writeParcelable(environment, flags)
        out.writeString(clientKey)
        out.writeParcelable(dropInConfiguration, flags)
        out.writeParcelable(amount, flags)
        // A flag of 0 marks null. A flag of 1 is followed by the constant's name, which
        // createFromParcel turns back into a constant with valueOf, so the name must still match a
        // constant when it is read.
        if (paymentBrand == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(paymentBrand.name)
        }
        // A nullable Boolean is encoded as ints: true writes 1 then 1, false writes 1 then 0, and
        // null writes a single 0.
        if (showStorePayment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showStorePayment) 1 else 0)
        }
        if (storePayment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (storePayment) 1 else 0)
        }

        // Written last, so createFromParcel must also read it last.
        out.writeParcelable(extras, flags)
    }

    /**
     * Creates [TeltelioComponentConfiguration] instances from a [Parcel].
     */
    class Creator : Parcelable.Creator<TeltelioComponentConfiguration> {

        /**
         * Reads fields strictly in writeToParcel's order, and each readParcelable uses this
         * class's class loader so the Parcelable classes in the stream can be loaded.
         * showStorePayment tests its flag with == 0 and storePayment with != 0, but both give null
         * for a flag of 0 and otherwise read one more int.
         */
        override fun createFromParcel(parcel: Parcel) = TeltelioComponentConfiguration(
                shopperLocale = parcel.readSerializable() as Locale?,
                environment = parcel.readParcelable<Parcelable>(
                        TeltelioComponentConfiguration::class.java.classLoader) as AdyenEnvironment?,
                clientKey = parcel.readString(),
                dropInConfiguration = parcel.readParcelable<Parcelable>(
                        TeltelioComponentConfiguration::class.java.classLoader) as DropInConfiguration?,
                amount = parcel.readParcelable<Parcelable>(
                        TeltelioComponentConfiguration::class.java.classLoader) as Amount?,
                paymentBrand = if (parcel.readInt() == 0) null else PaymentBrand.valueOf(parcel.readString()!!),
                showStorePayment = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                storePayment = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                extras = parcel.readParcelable(TeltelioComponentConfiguration::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<TeltelioComponentConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Parcelable.Creator<TeltelioComponentConfiguration>
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TeltelioComponentConfiguration> = Creator()
    }
}
