// Adyen drop-in stand-in (billing service SDK, not served by the registry): the drop-in's amount and checkout settings.
package com.adyen.checkout.dropin;

import android.content.Context;
import com.adyen.checkout.components.core.Amount;
import com.adyen.checkout.components.core.CheckoutConfiguration;
import com.adyen.checkout.core.Environment;

public final class DropInConfiguration {
    public final Environment environment;
    public final String clientKey;
    public final Amount amount;
    public final boolean showStorePaymentField;
    public final CheckoutConfiguration checkoutConfiguration;

    private DropInConfiguration(Builder builder) {
        environment = builder.environment;
        clientKey = builder.clientKey;
        amount = builder.amount;
        showStorePaymentField = builder.showStorePaymentField;
        checkoutConfiguration = builder.checkoutConfiguration;
    }

    public static final class Builder {
        private final Environment environment;
        private final String clientKey;
        private Amount amount;
        private boolean showStorePaymentField = true;
        private CheckoutConfiguration checkoutConfiguration;

        /**
         * The context is ignored in this stub and no shopper locale is kept, unlike Adyen's
         * builder, which takes the shopper locale from the context.
         */
        public Builder(Context context, Environment environment, String clientKey) {
            this.environment = environment;
            this.clientKey = clientKey;
        }

        public Builder setAmount(Amount amount) {
            this.amount = amount;
            return this;
        }

        public Builder setShowStorePaymentField(boolean show) {
            showStorePaymentField = show;
            return this;
        }

        public Builder setCheckoutConfiguration(CheckoutConfiguration configuration) {
            checkoutConfiguration = configuration;
            return this;
        }

        public DropInConfiguration build() {
            return new DropInConfiguration(this);
        }
    }
}
