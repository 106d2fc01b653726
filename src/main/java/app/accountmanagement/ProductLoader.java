package app.accountmanagement;

import Ki.f_2;

public interface ProductLoader {
    /**
     * Each call takes a continuation and returns an untyped Object.
     */
    Object loadProducts(f_2 continuation);
    Object loadOffers(f_2 continuation);
    Object loadPurchases(f_2 continuation);
}
