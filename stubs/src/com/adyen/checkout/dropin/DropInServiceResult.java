// Adyen drop-in stand-in (billing service SDK, not served by the registry): what a drop-in service answers a step with.
package com.adyen.checkout.dropin;

public abstract class DropInServiceResult {
    private DropInServiceResult() {}

    /** A further step the shopper has to take. */
    public static final class Action extends DropInServiceResult {
        public final com.adyen.checkout.components.core.action.Action action;

        public Action(com.adyen.checkout.components.core.action.Action action) {
            this.action = action;
        }
    }

    public static final class Finished extends DropInServiceResult {
        public final String result;

        public Finished(String result) {
            this.result = result;
        }
    }

    public static final class Error extends DropInServiceResult {
        public final String errorMessage;

        public Error(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
