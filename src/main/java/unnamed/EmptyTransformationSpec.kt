/*
 * A TransformationSpec subclass that adds no members of its own.
 */
package unnamed

internal class EmptyTransformationSpec : TransformationSpec()
