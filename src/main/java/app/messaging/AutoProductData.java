/*
 * Value holder behind ProductData.of for one product id, which may be null. equals accepts any
 * ProductData with an equal id, and a null id matches only a null. hashCode depends only on the
 * id.
 */
package app.messaging;

final class AutoProductData extends ProductData {

  private final Integer productId;

  AutoProductData(Integer productId) {
    this.productId = productId;
  }

  @Override
  public Integer getProductId() {
    return productId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProductData) {
      ProductData that = (ProductData) o;
      return (this.productId == null) ? (that.getProductId() == null) : this.productId.equals(that.getProductId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, productId 7 gives 1000003 ^ 7 = 1000004, while a null id leaves 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (productId == null) ? 0 : productId.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "ProductData{"
         + "productId=" + productId
         + "}";
  }

}
