/*
 * Declares three loads, each taking a Continuation and returning Object.
 */
package app.accountmanagement;

import kotlin.coroutines.Continuation;

public interface ProductLoader {
    Object loadProducts(Continuation continuation);
    Object loadOffers(Continuation continuation);
    Object loadPurchases(Continuation continuation);
}
