/*
 * Marker subtype of Firebase's ValueEncoder that adds no methods.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;

public interface MarkerInterface extends ValueEncoder {
}
