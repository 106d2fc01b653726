package app.offers;

import kotlinx.coroutines.flow.Flow;

public interface OfferSource {
    /**
     * Takes no arguments; each implementation decides what the returned Flow holds.
     */
    public Flow getOffers();
}
