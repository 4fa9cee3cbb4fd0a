/*
 * Value holder whose equality and hash depend only on productId, which may be null.
 */
package unnamed;

public final class ProductData extends ProductDataBase {
  public final Integer productId;

  public ProductData(Integer productId) {
    this.productId = productId;
  }

  @Override // unnamed.ProductDataBase
  public final Integer productId() {
    return this.productId;
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any ProductDataBase is accepted and compared through productId(), so two nulls are equal.
    if (obj instanceof ProductDataBase) {
      Integer num = this.productId;
      if (num == null) {
        if (((ProductDataBase) obj).productId() != null) {
          return false;
        }
      } else if (!num.equals(((ProductDataBase) obj).productId())) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    Integer num = this.productId;
    // Example: null gives 0 ^ 1000003 = 1000003; productId 5 gives 5 ^ 1000003 = 1000006.
    return (num == null ? 0 : num.hashCode()) ^ 1000003;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "ProductData{productId=" + this.productId + "}";
  }
}
