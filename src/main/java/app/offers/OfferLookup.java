/*
 * Returns a Flow for the offer id given as a string.
 */
package app.offers;

import kotlinx.coroutines.flow.Flow;

public interface OfferLookup {
    public Flow findOffer(String offerId);
}
