/*
 * Declares an offer Flow, a filter setter that takes a raw Set of product ids, and a fetch that
 * takes a Continuation and returns Object.
 */
package app.offers;

import kotlin.coroutines.Continuation;

import java.util.Set;

import kotlinx.coroutines.flow.Flow;

public interface OfferRepository {

  Flow observeOffers();

  void setFilters(Set productIds);

  Object fetchOffers(Continuation continuation);

}
