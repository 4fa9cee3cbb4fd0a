/*
 * Generic over T, yet createInstance is declared to return plain Object.
 */
package unnamed;

public interface InstanceFactory3<T> {

    Object createInstance();
}
