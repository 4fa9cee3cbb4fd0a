/*
 * Interface for objects that can report a StAX Location.
 */
package unnamed;

import javax.xml.stream.Location;

public interface StaxLocationProvider {
    Location getLocation();
}
