package app.offers;

import Ki.f_2;

import java.util.Set;

import sk.g_2;

public interface OfferRepository {

  g_2 observeOffers();

  /**
   * Takes a raw Set, so element types are unchecked at compile time.
   */
  void setFilters(Set productIds);

  Object fetchOffers(f_2 continuation);

}
