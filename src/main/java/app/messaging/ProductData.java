/*
 * Abstract holder of a nullable product id; of() returns an AutoProductData.
 */
package app.messaging;

public abstract class ProductData {
  public static ProductData of(Integer productId) {
    return new AutoProductData(productId);
  }

  public abstract Integer getProductId();
}
