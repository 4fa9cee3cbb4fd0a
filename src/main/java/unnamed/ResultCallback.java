/*
 * Receives a single ResultValue of type T.
 */
package unnamed;

public interface ResultCallback<T> {
    void onResult(ResultValue<T> result);
}
