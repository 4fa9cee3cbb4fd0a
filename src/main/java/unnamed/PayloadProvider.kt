/*
 * KeyEventNode that can also expose an arbitrary payload, which may be null.
 */
package unnamed

interface PayloadProvider : KeyEventNode {
  fun getPayload(): Any?
}
