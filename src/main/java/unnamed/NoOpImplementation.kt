/*
 * Empty class that implements Marker and adds no state or behavior.
 */
package unnamed

class NoOpImplementation : Marker
