/*
 * Immutable value for one binary image: base address, size, name and an optional uuid, returned
 * through the Image getters. Equality and hashing compare these four values against any Image
 * implementation, not only this class, and a null uuid is allowed.
 */
package unnamed;

public final class BinaryImage extends CrashReport.Session.Event.Application.Execution.Image {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    /**
     * Parameters come in the order name, baseAddress, uuid, size, which is not the field order, so
     * callers must follow this order.
     */
    public BinaryImage(String name, long baseAddress, String uuid, long size) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final long getBaseAddress() {
        return this.baseAddress;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final String getUuid() {
        return this.uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReport.Session.Event.Application.Execution.Image) {
            CrashReport.Session.Event.Application.Execution.Image image = (CrashReport.Session.Event.Application.Execution.Image) obj;
            // name is used without a null check, so it must be non-null; only uuid may be null on
            // either side.
            if (this.baseAddress == image.getBaseAddress() && this.size == image.getSize() && this.name.equals(image.getName())) {
                String str = this.uuid;
                String uuid = image.getUuid();
                if (str == null ? uuid == null : str.equals(uuid)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.baseAddress;
        long j2 = this.size;
        // Each long is folded to an int by xoring its upper and lower halves. The fields are then
        // mixed with the 1000003 multiplier in the order equals compares them, and a null uuid
        // contributes 0, so equal images hash equally.
        return ((((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003) ^ this.name.hashCode()) * 1000003) ^ (this.uuid == null ? 0 : this.uuid.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BinaryImage{baseAddress=").append(this.baseAddress);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", uuid=");
        return StringBuilderHelper.join(sb, this.uuid, "}");
    }
}
