package app.offers;

import sk.g_2;

public interface OfferLookup {
    /**
     * The interface sets no rule for null or unknown offer ids.
     */
    public g_2 findOffer(String offerId);
}
