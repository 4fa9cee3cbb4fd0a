/*
 * Single-method conversion of an argument of type T into a TResult.
 */
package unnamed;

public interface Continuation2<T, TResult> {
    TResult convert2(T argument);
}
