// Adyen checkout stand-in (billing service SDK, not served by the registry): a checkout's locale, environment and key.
package com.adyen.checkout.components.core;

import com.adyen.checkout.core.Environment;
import java.util.Locale;

public final class CheckoutConfiguration {
    public final Locale locale;
    public final Environment environment;
    public final String clientKey;
    public final boolean enableStorePayment;

    private CheckoutConfiguration(Builder builder) {
        locale = builder.locale;
        environment = builder.environment;
        clientKey = builder.clientKey;
        enableStorePayment = builder.enableStorePayment;
    }

    public static final class Builder {
        private final Locale locale;
        private final Environment environment;
        private final String clientKey;
        private boolean enableStorePayment = true;

        public Builder(Locale locale, Environment environment, String clientKey) {
            this.locale = locale;
            this.environment = environment;
            this.clientKey = clientKey;
        }

        public Builder setEnableStorePayment(boolean enable) {
            enableStorePayment = enable;
            return this;
        }

        public CheckoutConfiguration build() {
            return new CheckoutConfiguration(this);
        }
    }
}
