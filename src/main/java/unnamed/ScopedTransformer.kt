/*
 * Builds a vectorized spec for values of T from a converter that maps T to a vector type.
 */
package unnamed

interface ScopedTransformer<T> {
  fun <V : VectorValue> transform(transformation: VectorConverter<T, V>): VectorizedSpec<V>
}
