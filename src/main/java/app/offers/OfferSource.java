package app.offers;

import sk.g_2;

public interface OfferSource {
    /**
     * Takes no arguments; each implementation decides what the returned g_2 holds.
     */
    public g_2 getOffers();
}
