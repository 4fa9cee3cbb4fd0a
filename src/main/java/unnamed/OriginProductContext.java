/*
 * Value object carrying one nullable product id under the ExternalPRequestContext contract.
 * Equality, hashing and the text form are all derived from that id alone.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ExternalPRequestContext;

public final class OriginProductContext extends ExternalPRequestContext {
    public final Integer originAssociatedProductId;

    public OriginProductContext(Integer originAssociatedProductId) {
        this.originAssociatedProductId = originAssociatedProductId;
    }

    @Override
    public final Integer getOriginAssociatedProductId() {
        return this.originAssociatedProductId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        // Accepts any ExternalPRequestContext, not only this class, and compares through the
        // getter. Two null ids count as equal.
        if (!(obj instanceof ExternalPRequestContext)) return false;
        ExternalPRequestContext other = (ExternalPRequestContext) obj;
        Integer num = this.originAssociatedProductId;
        return num == null ? other.getOriginAssociatedProductId() == null : num.equals(other.getOriginAssociatedProductId());
    }

    @Override
    public final int hashCode() {
        int HashCode = 1000003;
        Integer num = this.originAssociatedProductId;
        // A null id contributes 0, giving 1000003. Otherwise the result is 1000003 XOR the
        // Integer's hash; for example, id 5 gives 1000006.
        return HashCode ^ (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "ExternalPRequestContext{originAssociatedProductId=" + this.originAssociatedProductId + "}";
    }
}
