/*
 * Immutable Event built by Event.create. Payload and priority are required, while code and
 * productData may be null. equals compares all four fields against any Event through its getters.
 * hashCode combines the same fields in the same order, so equal events always hash alike.
 */
package app.messaging;

final class AutoEvent extends Event {

  private final Integer code;
  private final Object payload;
  private final Priority priority;
  private final ProductData productData;

  AutoEvent(Integer code, Object payload, Priority priority, ProductData productData) {
    this.code = code;
    // The null checks run in field order, so when both payload and priority are null, the payload
    // message is the one thrown.
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    this.productData = productData;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public Object getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public ProductData getProductData() {
    return productData;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Event subclass can compare equal, not only AutoEvent; a null code or productData matches
    // only a null on the other side.
    if (o instanceof Event) {
      Event that = (Event) o;
      return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
           && (this.payload.equals(that.getPayload()))
           && (this.priority.equals(that.getPriority()))
           && ((this.productData == null) ? (that.getProductData() == null) : this.productData.equals(that.getProductData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is folded in by multiplying by 1000003 and then XORing its hash, with null
    // counting as 0. For example, with code 5 the value becomes 1000003 ^ 5 = 1000006; int
    // overflow in later multiplications just wraps around.
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    h$ *= 1000003;
    h$ ^= (productData == null) ? 0 : productData.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Output looks like "Event{code=null, payload=..., priority=DEFAULT, productData=null}", built
    // with the String.valueOf form of each field.
    return "Event{"
         + "code=" + code + ", "
         + "payload=" + payload + ", "
         + "priority=" + priority + ", "
         + "productData=" + productData
         + "}";
  }

}
