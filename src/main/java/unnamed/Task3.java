/*
 * Marker subtype of Task that adds no members of its own.
 */
package unnamed;

public interface Task3 extends Task {}
