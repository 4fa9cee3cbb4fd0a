/*
 * Geometry object that adds a required position to the bounding box and map kept by its base
 * class. It includes the position in equality and hashing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Objects;

public final class PositionedEntry extends GeometryBase {

    public final Position position;

    public PositionedEntry(Position position, BoundingBox boundingBox, HashMap map) {
        super(boundingBox, map);
        Objects.requireNonNull(position, "'position' cannot be null.");
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        // The type check runs before the identity check, so null returns false here.
        if (!(obj instanceof PositionedEntry)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        PositionedEntry other = (PositionedEntry) obj;
        // Two entries are equal only when both the base parts and the positions match.
        if (!super.equals(obj) || !Objects.equals(this.position, other.position)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The base hash is mixed in with the position.
        Integer superHash = Integer.valueOf(super.hashCode());
        return Objects.hash(new Object[]{this.position, superHash});
    }
}
