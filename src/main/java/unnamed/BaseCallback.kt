/*
 * Abstract base that implements Callback and adds no members of its own.
 */
package unnamed

abstract class BaseCallback : Callback
